/*
 * A ScrollView that reports over-scrolls to an optional listener whenever the scroll position is
 * below the top. It passes on the clampedY flag, which says whether vertical scrolling hit a
 * limit.
 */
package com.galrirex.hgd.comm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollChangeListenView extends ScrollView {
	
	public ScrollChangeListenView(Context context, AttributeSet attrs, int defStyle, int defStyle2) {
		super(context, attrs, defStyle, defStyle2);
	}

	public ScrollChangeListenView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollChangeListenView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollChangeListenView(Context context) {
		super(context);
	}
	
	private OnScrollToBottemListener onScrollToBottom;
	
	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		// Over-scrolls at the top have scrollY 0 and are skipped, so a true clampedY here means
		// the bottom edge was reached.
		if(scrollY>0&&onScrollToBottom!=null){
			onScrollToBottom.onScrollBottomListener(clampedY);
		}
	}
	
	public void setOnScrollToBottom(OnScrollToBottemListener onScrollToBottem){
		this.onScrollToBottom=onScrollToBottem;
	}
	
	public interface OnScrollToBottemListener{
		/**
		 * The boolean it receives is ScrollView's clampedY flag for that over-scroll.
		 */
		public void  onScrollBottomListener(boolean scrolled);
	}
	
}
