/*
 * ListView subclass that keeps a HorizentalScrollListViewAdapter and, each time one is set,
 * rebuilds its children by hand instead of going through ListView's own adapter.
 */
package com.galrirex.hgd.widget.tabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class HorizentalScrollListView extends ListView {
    HorizentalScrollListViewAdapter mMyAdapter;

    public HorizentalScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizentalScrollListView(Context context) {
        super(context);
    }

    public HorizentalScrollListViewAdapter getMyAdapter() {
        return mMyAdapter;
    }

    public void setMyAdapter(HorizentalScrollListViewAdapter myAdapter) {
        mMyAdapter = myAdapter;
        buildList();
    }

    private void buildList() {
        if (mMyAdapter != null) {
            // Old children are removed first, so each call adds exactly one view per item at its
            // own index, created with no parent and no recycled view.
            if (getChildCount() > 0) {
                this.removeAllViews();
            }
            int count = mMyAdapter.getCount();
            for (int i = 0; i < count; i++) {
                View v = mMyAdapter.getView(i, null, null);
                addView(v, i);
            }
        }
    }

}
