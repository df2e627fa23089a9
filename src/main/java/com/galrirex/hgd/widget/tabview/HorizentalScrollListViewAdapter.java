package com.galrirex.hgd.widget.tabview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Rows that HorizentalScrollListView builds by itself (setMyAdapter).
 */
public interface HorizentalScrollListViewAdapter {

    int getCount();

    View getView(int position, View convertView, ViewGroup parent);
}
