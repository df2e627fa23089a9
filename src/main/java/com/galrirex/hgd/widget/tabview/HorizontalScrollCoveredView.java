package com.galrirex.hgd.widget.tabview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The scrolling part under the cover (the table's right list). Whatever way it is scrolled, its
 * cover is scrolled to the same place, so the header columns stay above their cells.
 */
public class HorizontalScrollCoveredView extends HorizontalScrollView {

    private HorizontalScrollCoverView mCoverView;

    public HorizontalScrollCoveredView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setConver(HorizontalScrollCoverView coverView) {
        mCoverView = coverView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mCoverView != null) {
            mCoverView.scrollTo(l, t);
        }
    }
}
