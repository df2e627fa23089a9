/*
 * ViewPager that can lay out an indicator view, the worm, over equal slices of the screen width,
 * one slice per page. While pages scroll, the worm stretches from its slice toward the next one
 * and then shrinks into it. A data-set observer supplies the slice width from the adapter count,
 * and each scroll offset lays the worm out directly. Touch moves and setCurrentItem record the
 * swipe direction in isRight.
 */
package com.support.common.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 界面切换的控件
 */
public class BaseFragViewPager extends ViewPager {

	
	private View mWormView;
	private int mWormViewHeight = 2;
	private int mCurrent = 0;
	private int mCount;
	private int mItemWidth;
	
	private int mWidthPixels;
	private float mDensity;
	
	private float mStartX ;
	private boolean isRight;

	private PagerAdapter mObservedAdapter;
	private DataSetObserver mObserver;

	public BaseFragViewPager(Context context) {
		this(context, null);
	}

	public BaseFragViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		requestDisallowInterceptTouchEvent(true);
		
		mDensity = getContext().getResources().getDisplayMetrics().density;
		mWidthPixels = getContext().getResources().getDisplayMetrics().widthPixels;
	}
	
	public void setWormView(View wormView) {
		this.mWormView = wormView;
	}
	
	public void setWormViewHeight(int height) {
		this.mWormViewHeight = height;
	}
	
	@Override
	public void setAdapter(final PagerAdapter adapter) {
		if (mObservedAdapter != null && mObserver != null) {
			mObservedAdapter.unregisterDataSetObserver(mObserver);
		}
		registerPagerAdapter(adapter);
		super.setAdapter(adapter);
	}
	/**
	 * 通过pagerAdapter刷新数据改变Count.....
	 * @param adapter
	 */
	public void registerPagerAdapter(final PagerAdapter adapter) {
		mObserver = new DataSetObserver() {
			@Override
			public void onChanged() {
				// mCount is read only when the adapter reports a change, so until then it stays 0
				// and onScrollChanged leaves the worm alone.
				mCount = adapter.getCount();
				
				if (mWormView != null) {
					// Zero becomes 1 so the slice width never divides by zero; 1080 px and 3 pages
					// give 360 px slices.
					mCount = mCount == 0 ? 1 : mCount;
					mItemWidth = mWidthPixels / mCount;
					mWormView.postDelayed(new Runnable() {
						@Override
						public void run() {
							setViewTopPa(0);
						}
					}, 400);
				}
			}
			
			@Override
			public void onInvalidated() {
			}
		};
		adapter.registerDataSetObserver(mObserver);
		mObservedAdapter = adapter;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mStartX  = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			if (ev.getX() - mStartX > 0) {
				isRight = true;//右滑
			} else {
				isRight = false;//左滑
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mWormView != null && mCount > 0) {
			// Page index and in-page offset come from dividing the scroll by the screen width,
			// which matches the page width only when the pager fills the screen.
			mCurrent = l / mWidthPixels;
			l = l - mWidthPixels * mCurrent;
			if (l < 0) {
				l = mWidthPixels + l;
			}
			setViewTopPa(l);
		}
	}

	/**
	 * Up to half a page, the left edge stays put and the width grows by 2l/count; after that, the
	 * right edge stays at the end of the next slice while the worm narrows. With 1080 px and 3
	 * pages, offset 270 gives left 0 and width 540, offset 540 gives left 0 and width 720, and
	 * offset 810 gives left 180 and width 540.
	 */
	private void setViewTopPa(int l) {
		float wormWidth;
		int left;
		
		if (isRight) {
			if (l >= mWidthPixels / 2) {
				l = mWidthPixels - l;
				left = mCurrent * mItemWidth + mItemWidth - l * 2 / mCount;
				wormWidth = mItemWidth + l * 2 / mCount;
			} else {
				left = mCurrent * mItemWidth;
				wormWidth = mItemWidth + l * 2 / mCount;
			}
		} else {
			if (l >= mWidthPixels / 2) {
				l = mWidthPixels - l;
				left = mCurrent * mItemWidth + mItemWidth - l * 2 / mCount;
				wormWidth = mItemWidth + l * 2 / mCount;
				
			} else {
				left = mCurrent * mItemWidth;
				wormWidth = mItemWidth + l * 2 / mCount;
			}
		}
		// The height is mWormViewHeight dp converted to pixels, 2 dp by default.
		mWormView.layout(left, 0, left + (int) wormWidth, (int) (mDensity * mWormViewHeight));
	}

	@Override
	public void setCurrentItem(int item) {

		changeDirection(item);
		super.setCurrentItem(item);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {

		changeDirection(item);
		super.setCurrentItem(item, smoothScroll);
	}
	
	private void changeDirection(int item) {

		if (getCurrentItem() > item) {
			isRight = true;//右滑
		} else {
			isRight = false;//左滑
		}
	}
	
}
