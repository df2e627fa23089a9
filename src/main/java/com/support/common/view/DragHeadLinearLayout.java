/*
 * LinearLayout whose first child can be moved in or out of view by a vertical drag. On the first
 * measure with dragging enabled, it lifts the content by that child's height through negative top
 * padding and scrolls by minus that height. Scroll -height therefore shows the child and scroll 0
 * hides it. Interception starts a drag only when a nested ScrollView or AbsListView is at its top
 * and the finger passes the slop toward the other end. Release animates to the end the finger
 * moved toward, and the listener gets the shown fraction.
 */
package com.support.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.support.common.util.log.LogUtil;

/**
 * 子View可上拉或者下拉的控件
 */
public class DragHeadLinearLayout extends LinearLayout {
	
	private static final String TAG = DragHeadLinearLayout.class.getSimpleName();
	private DragHeadPullListener pullListener;

	/** 拖动组件布局是否添加*/
	private boolean isAdded = false;
	/** 拖动组件是否可见*/
	private boolean isDreag = false;
	/** 拖动组件高度*/
	private int dreagHeight = 0;
	/** 滑动能识别的临界值*/
	private int touchSlop = 0;

	/**
	 * This is the scrollable descendant whose top position gates every drag; while it is null, no
	 * drag can start.
	 */
	private View viewSon;
	
	private Scroller mScroller;

	/** 手指按下时位置*/
	private float initialMotionY, lastMotionY, lastMotionX;
	/** 是否正在拖动*/
	private boolean isBeingDragged = false;

	/**
	 * These hold the current scroll position, kept between -dreagHeight and 0, and its value at
	 * the last down event; pullEvent adds finger travel to the latter.
	 */
	private int dragCurruntHeight = 0, dragLastHeight = 0;

	public DragHeadLinearLayout(Context context) {
		super(context);
		mScroller = new Scroller(context);
	}
	
	public DragHeadLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
	}
	
	@SuppressLint("NewApi")
	public DragHeadLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mScroller = new Scroller(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 如果需要拖动并且DragLinearLayout的第一个元素不为空并且还没添加
		if (isDreag && getChildAt(0) != null && !isAdded) {

			// 获取第一个元素的高度
			measureChild(getChildAt(0), widthMeasureSpec, heightMeasureSpec);
			// The measured height is known before the first layout, so this setup can run on the
			// first measure pass.
			dreagHeight = getChildAt(0).getMeasuredHeight();

			// A zero height leaves isAdded false, so the setup is tried again on the next measure.
			if (dreagHeight != 0) {
				// 把第一个元素隐藏起来
				int pTop = getPaddingTop() - dreagHeight;
				setPadding(getPaddingLeft(), pTop, getPaddingRight(),
						getPaddingBottom());
				// 滑动能识别的临界值
				touchSlop = ViewConfiguration.get(getContext())
						.getScaledTouchSlop();
				isAdded = true;

				setFocusable(true);

				// 查找滚动的子元素
				ergodicChild(this);
				// Starting at -dreagHeight cancels the padding shift, so the layout begins at the
				// shown end.
				dragLastHeight = dragCurruntHeight = -dreagHeight;
				scrollTo(0, dragLastHeight);

				LogUtil.i(TAG, "mTouchSlop: " + touchSlop);
				LogUtil.i(TAG, "mDreagHeight:" + dreagHeight);
			}
		}
	}
	
	/**
	 * 拖动比例监听器
	 * @param pullListener 
	 */
	public void setDragHeadPullListener(DragHeadPullListener pullListener) {
		this.pullListener = pullListener;
	}
	
	/**
	 * @param isDreag 拖动组件是否可见
	 */
	public void setDragEnabled(boolean isDreag) {
		// Clearing isAdded makes the next measure repeat the setup, so the earlier shift of the
		// top padding by the first child's height is undone first.
		if (isAdded) {
			setPadding(getPaddingLeft(), getPaddingTop() + dreagHeight, getPaddingRight(),
					getPaddingBottom());
			scrollTo(0, 0);
		}
		isAdded = false;
		this.isDreag = isDreag;
	}
	
	/**
	 * 设置第一个具有scrollTop属性的控件
	 * @param view
	 */
	public void setSonView(View view) {
		// Only descendants of the given view are searched, never the view itself; a null view or a
		// non-group view leaves no target.
		viewSon = null;
		if (view != null && view instanceof ViewGroup) {
			ergodicChild((ViewGroup) view);
		}
	}
	
	/**
	 * 遍历子控件,找到DragHeadLinearLayout中可滚动的第一个控件
	 * @param viewGroup
	 */
	private void ergodicChild(ViewGroup viewGroup) {
		// Depth-first search in which the first ScrollView or AbsListView found wins, and the
		// break also skips that group's later siblings. viewSon is not cleared here, so a target
		// set earlier through setSonView survives the setup search.
		for (int i = 0; i < viewGroup.getChildCount(); i++) {
			View view = viewGroup.getChildAt(i);
			if (view instanceof ScrollView) {
				if (viewSon == null) {
					viewSon = view;
					LogUtil.i(TAG, "--ScrollView");
				}
				break;
			} else if (view instanceof AbsListView) {
				if (viewSon == null) {
					viewSon = view;
					LogUtil.i(TAG, "--AbsListView");
				}
				break;
			} else if (view instanceof ViewGroup) {
				ergodicChild((ViewGroup) view);
			}
		}
	}

	/**
	 * 判断是否需要获取执行onTouchEvent
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {

		boolean ret = false;
		final int action = event.getAction();
		// Up or cancel ends any drag, and the gesture goes back to the children.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {// 把事件交给子控件
			// 停止拖动
			isBeingDragged = false;
			
		} else if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {// 如果是拖动事件
			// Once a drag has begun, every later non-down event is taken so that onTouchEvent
			// receives the rest.
			ret = true;
			
		} else {
			switch (action) {
			case MotionEvent.ACTION_MOVE: // 如果是移动事件
				if (isReadyForPull()) { // 如果准备好拖动
					// 获得当前位置
					final float y = event.getY();
					final float x = event.getX();
					// 获取移动的距离
					final float diff = y - lastMotionY;
					final float xDiff = x - lastMotionX;
					// 获取移动的距离的绝对值
					final float absDiff = Math.abs(diff);
					// 如果下移的距离大于识别的临界值并且Y轴移动距离大于X轴移动距离
					if (absDiff > touchSlop && absDiff > Math.abs(xDiff)) {
						// Travel is measured from the down point, since lastMotionY changes only
						// on down or when a drag begins. At -dreagHeight the finger must move up,
						// and at 0 it must move down, by more than 1 px.
						if ((dragCurruntHeight == -dreagHeight && diff < -1) || (dragCurruntHeight == 0 && diff > 1)) {
							lastMotionY = y;
							lastMotionX = x;
							isBeingDragged = true;
						}
					}
				}
				break;
			case MotionEvent.ACTION_DOWN: // 如果是点击事件
				if (isReadyForPull()) { // 如果准备好拖动
					lastMotionY = initialMotionY = event.getY();
					lastMotionX = event.getX();
					dragLastHeight = dragCurruntHeight;
					// 停止拖动
					isBeingDragged = false;
				}
				break;
			}
			ret = isBeingDragged;
		}
		return ret;
	}

	/**
	 * 判断拖动的子控件是否到达了顶部
	 * 
	 * @return
	 */
	private boolean isReadyForPull() {
		if (isDreag && viewSon != null) {
			if (viewSon instanceof ScrollView) {
				return isReadyForPull((ScrollView) viewSon);
			} else if (viewSon instanceof AbsListView) {
				return isReadyForPull((AbsListView) viewSon);
			}
		}
		return false;
	}

	/**
	 * 判断ListView是否已经滚动到第一个元素顶部了
	 * 
	 * @param absListView
	 * @return
	 */
	private boolean isReadyForPull(AbsListView absListView) {
		final Adapter adapter = absListView.getAdapter();
		// A list with no adapter or no items counts as being at its top.
		if (adapter == null || adapter.isEmpty()) {
			return true;
		} else if (absListView.getFirstVisiblePosition() == 0) {// 如果第一个可见是第一行
			final View firstVisibleChild = absListView.getChildAt(0);
			if (firstVisibleChild != null) {
				// At position 0, the list is at its top only when the first row is not above the
				// top padding.
				return firstVisibleChild.getTop() >= absListView.getPaddingTop();
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * 判断ScrollView是否已经滚动到第一个元素顶部了
	 * 
	 * @param scrollView
	 * @return
	 */
	private boolean isReadyForPull(ScrollView scrollView) {
		return scrollView.getScrollY() == 0;
	}

	/**
	 * 控制拖动效果
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		boolean ret = false;
		// A down event that touches a screen edge returns false, so the rest of that gesture is
		// not sent here.
		if(event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
		
		} else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (isReadyForPull()) {
					lastMotionY = initialMotionY = event.getY();
					lastMotionX = event.getX();
					dragLastHeight = dragCurruntHeight;
					// Claiming the down makes later moves arrive here even when no child consumed
					// it.
					ret = true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				if (isBeingDragged) {
					// Net upward travel since down animates to 0, and otherwise the animation goes
					// to -dreagHeight. The startScroll distance is the target minus the current
					// position, for example +70 from -70 to 0, over 500 ms.
					if (initialMotionY - lastMotionY > 0) {
						mScroller.startScroll(getScrollX(), dragCurruntHeight, 0, -dragCurruntHeight, 500);
						dragCurruntHeight = 0;
					} else {
						mScroller.startScroll(getScrollX(), dragCurruntHeight, 0, -(dreagHeight + dragCurruntHeight), 500);
						dragCurruntHeight = -dreagHeight;
					}
					// invalidate triggers the redraws in which computeScroll steps the Scroller.
					invalidate();
					ret = true;
					isBeingDragged = false;
				}
				break;

			case MotionEvent.ACTION_MOVE:
				if (isBeingDragged) {
					lastMotionY = event.getY();
					lastMotionX = event.getX();
					ret = pullEvent();
					if (ret) {
						LogUtil.i(TAG, "pullEvent: true");
					} else {
						LogUtil.i(TAG, "pullEvent: false");
					}
				}
				break;
			}
		}
		return ret;
	}

	/**
	 * 拖动事件
	 */
	private boolean pullEvent() {

		// --------------拉动控件------------//
		float scrollHeight = initialMotionY - lastMotionY;
		
		// The position is the value at down plus finger travel, e.g. -120 with the finger 50 px up
		// gives -70 and a scale of about 0.58. Out of range, the stored value and the view clamp
		// to the nearest limit, and false is returned.
		dragCurruntHeight = (int) (dragLastHeight + scrollHeight);
		boolean isPull = dreagHeight >= -dragCurruntHeight && dragCurruntHeight <= 0;

		if (isPull) {
			scrollTo(0, (int) (dragLastHeight + scrollHeight));
			float scale = (float) Math.abs(dragCurruntHeight) / (float) dreagHeight;
			setPullScale(scale);
		} else if (dragCurruntHeight <= 0) {
			dragCurruntHeight = -dreagHeight;
			scrollTo(0, dragCurruntHeight);
			setPullScale(1f);
		} else {
			dragCurruntHeight = 0;
			scrollTo(0, dragCurruntHeight);
			setPullScale(0f);
		}

		return isPull;
	}

	/**
	 * 滚动变化
	 */
	@Override
	public void computeScroll() {
		// 整个控件滑动
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
			// The scale follows the animated position, so the listener sees the same 0–1 range
			// during the settle animation as during a drag.
			float scale = (float) Math.abs(mScroller.getCurrY()) / (float) dreagHeight;
			setPullScale(scale);
		}
	}
	
	/**
	 * 拖动比例改变
	 * @param scale
	 */
	private void setPullScale(float scale) {
		if (pullListener != null) {
			pullListener.pullScale(scale);
		}
	}

	/**
	 * 显示比例监听器
	 */
	public interface DragHeadPullListener {
		/**
		 * scale is 0 at the hidden end (scroll 0) and 1 at the shown end (scroll -dreagHeight).
		 */
		void pullScale(float scale);
	}
}
