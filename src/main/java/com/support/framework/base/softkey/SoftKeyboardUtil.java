/*
 * Detects the soft keyboard by adding global layout listeners to an activity's decor view and
 * comparing the window's visible frame with the full root height. Listeners are kept per activity
 * in a static map, so removeSoftKeyboardListener can detach all of them; the map keeps a reference
 * to the activity until that call. The shown or hidden flag is one static field shared by every
 * registered listener in every activity.
 */
package com.support.framework.base.softkey;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

import com.support.common.util.SystemUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**软键盘监听工具类  主要是通过为 activity的根view设置全局的 布局变化的监听事件
 *
 */
public class SoftKeyboardUtil {
	/***
	 * 主要用来存储当前activity对应的监听关系 框架类OnGlobalLayoutListener
	 */
	private static Map<Activity, List<OnGlobalLayoutListener>> mMap = new HashMap<Activity, List<OnGlobalLayoutListener>>();
	
	/**
	 * Reset to false on each add, so a new registration reports the keyboard as shown on the first
	 * layout pass with a positive height difference.
	 */
	private static boolean isShow;
	
	/**
	 * 为传入的activity设置软键盘监听器
	 * @param activity
	 * @param softKeyBoardListener
	 * @param mIsFullScreen	是否是全屏 true 是	false 不是
	 */
	public static void addOnSoftKeyboardListener(Activity activity, final OnSoftKeyboardListener softKeyBoardListener, final boolean mIsFullScreen) {
		final List<OnGlobalLayoutListener> list;
		if (mMap.containsKey(activity)) {
			list = mMap.get(activity);
		}else{ //首次添加	创建集合并存储
			list = new ArrayList<OnGlobalLayoutListener>();
			mMap.put(activity, list);
		}
		
		isShow = false;
		final View rootView = activity.getWindow().getDecorView();
		OnGlobalLayoutListener layoutListener = new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect r = new Rect();
				rootView.getWindowVisibleDisplayFrame(r);
				// 根view的高度
				int rootViewHeight = rootView.getRootView().getHeight();
				// Example: root height 1920 with a visible frame from top 72 to bottom 1100 gives
				// 1920 - 1028 = 892; in non-fullscreen mode the height from
				// SystemUtil.getStateHeight (say 72) is then removed, leaving 820.
				int heightDifference = rootViewHeight - (r.bottom - r.top);
				if (!mIsFullScreen) {
					// 获取通知栏的高度
					int statusBarHeight = SystemUtil.getStateHeight();
					heightDifference -= statusBarHeight;
				}
				// Fires only when the state changes, so repeated layouts while the keyboard stays
				// up produce no further calls; on hide the reported height is zero or negative.
				if (heightDifference > 0 && !isShow) {
					isShow = true;
					softKeyBoardListener.state(isShow, heightDifference);
				} else if (heightDifference <= 0 && isShow) {
					isShow = false;
					softKeyBoardListener.state(isShow, heightDifference);
				}
			}
		};

		rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		list.add(layoutListener);
	}

	/**
	 * 为传入的activity设置软键盘监听器，非全屏
	 * @param activity
	 * @param softKeyBoardListener
	 */
	public static void addOnSoftKeyboardListener(Activity activity, final OnSoftKeyboardListener softKeyBoardListener) {
		addOnSoftKeyboardListener(activity, softKeyBoardListener, false);
	}

	/**
	 * 为传入的activity移除软键盘监听器
	 * @param activity
	 */
	public static void removeSoftKeyboardListener(Activity activity) {
		View rootView = activity.getWindow().getDecorView();
		// Listeners are detached only while the observer is alive, but the map entry is dropped in
		// every case.
		if (rootView.getViewTreeObserver().isAlive() && mMap.get(activity) != null) {
			List<OnGlobalLayoutListener> list = mMap.get(activity);
			for (int i = 0; i < list.size(); i++) {
				rootView.getViewTreeObserver().removeGlobalOnLayoutListener(list.get(i));
			}
		}
		mMap.remove(activity);
	}
}
