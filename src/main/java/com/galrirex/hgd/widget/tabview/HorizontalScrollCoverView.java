package com.galrirex.hgd.widget.tabview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The scrolling part that lies over the table's right list (the right header). It follows the
 * HorizontalScrollCoveredView it is paired with.
 */
public class HorizontalScrollCoverView extends HorizontalScrollView {

    public HorizontalScrollCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
