/*
 * Provides static view helpers: adapter item lookup that skips header rows, a per-view child
 * cache, size estimation, a scroll-end check, cursor and bold-text tweaks, and a click listener
 * that tells single clicks from double clicks. Most helpers stand alone. getViewSize uses
 * getViewFieldValue as a reflective fallback, and the double-click listener keeps its own per-view
 * state.
 */
package com.support.common.util;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.support.framework.base.interfaces.OnDoubleClickListener;

import java.lang.reflect.Field;

public class ViewUtil {
	private static final int DOUBLE_CLICK_TIME = 500;

	public static <O> O getItem(AdapterView<?> parent, View view, int position, long id) {
		O object;
		// With a header-wrapped adapter, position counts header rows too, so the header count is
		// subtracted. For example, with 2 headers, position 3 gives item 1. Headers or footers
		// fall outside the range and return null.
		if (parent.getAdapter() instanceof HeaderViewListAdapter) {
			int headCount = 0;
			// The header count is read only if the clicked view's parent is a ListView; otherwise
			// it stays 0.
			if (view.getParent() instanceof ListView) {
				ListView list = (ListView) view.getParent();
				headCount = list.getHeaderViewsCount();
			}

			HeaderViewListAdapter headerViewAdapter = (HeaderViewListAdapter) parent.getAdapter();
			ListAdapter srcAdapter = headerViewAdapter.getWrappedAdapter();
			int index = position - headCount;
			object = (index >= 0 && index < srcAdapter.getCount()) ? (O) srcAdapter.getItem(index) : null;
		} else {
			object = (O) parent.getAdapter().getItem(position);
		}
		return object;
	}

	/**
	 * 缓存View，不必map.get(getWindow().findViewById(id));
	 * 
	 * @see 在Adapter的getView()方法中使用
	 * @param holder
	 *            访问Key和View
	 * @param resId
	 *            R.java中View的值
	 */
	@SuppressWarnings("unchecked")
	public static <E extends View> E get(View holder, int resId) {
		// The holder's tag must be unused or already be this SparseArray, or the cast fails. A
		// child that was not found is stored as null and searched again on the next call.
		SparseArray<View> viewHolder = (SparseArray<View>) holder.getTag();
		if (null == viewHolder) {
			viewHolder = new SparseArray<View>();
			holder.setTag(viewHolder);
		}
		View childView = viewHolder.get(resId);
		if (null == childView) {
			childView = holder.findViewById(resId);
			viewHolder.put(resId, childView);
		}
		return (E) childView;
	}

	public static ViewSize getViewSize(View view) {
		ViewSize imageSize = new ViewSize();
		ViewGroup.LayoutParams params = view.getLayoutParams();
		int width = 0;
		// Each dimension tries these sources in turn until one is positive: the current size
		// (skipped for WRAP_CONTENT), the layout parameter, the reflected max field, then the
		// screen size. For example, an unlaid MATCH_PARENT view ends at the screen width.
		if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
			width = 0;
		} else {
			width = view.getWidth();
		}
		if (width <= 0) {
			width = params.width;
		}
		if (width <= 0) {
			width = getViewFieldValue(view, "mMaxWidth");
		}
		if (width <= 0) {
			width = ResourcesUtil.getDisplayMetrics().widthPixels;
		}
		int height = 0;
		if (params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
			height = 0;
		} else {
			height = view.getHeight();
		}
		if (height <= 0) {
			height = params.height;
		}
		if (height <= 0) {
			height = getViewFieldValue(view, "mMaxHeight");
		}
		if (height <= 0) {
			height = ResourcesUtil.getDisplayMetrics().heightPixels;
		}
		imageSize.width = width;
		imageSize.height = height;
		return imageSize;
	}

	private static int getViewFieldValue(Object object, String fieldName) {
		int value = 0;
		try {
			Field field = View.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			int fieldValue = (Integer) field.get(object);
			// Zero and Integer.MAX_VALUE are both treated as unset, and any reflection failure
			// also returns 0.
			if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
				value = fieldValue;
			}
		} catch (Exception e) {
		}
		return value;
	}

	public static boolean isListViewScrollToBottom(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The arguments are those passed to an onScroll callback; the last adapter item must be on
		// screen and its bottom must equal the list height.
		if (firstVisibleItem + visibleItemCount == totalItemCount) {
			View lastVisibleItemView = view.getChildAt(view.getChildCount() - 1);
			if (lastVisibleItemView != null && view.getBottom() - view.getTop() == lastVisibleItemView.getBottom()) {
				// 最后一项的底部与列表高度相等，说明已经滚动到底部了
				return true;
			}

		}

		return false;
	}

	public static void setCursorBehind(EditText et) {
		Editable etext = et.getText();
		// This places the caret after the last character.
		Selection.setSelection(etext, etext.length());
	}

	// 设置TextView为粗体
	public static void setTextBlod(TextView tv) {
		// Boldness is simulated through the TextView's own Paint, not by changing the typeface.
		tv.getPaint().setFakeBoldText(true);
	}

	public static void registerDoubleClickListener(final View view, final OnDoubleClickListener listener) {
		if (listener != null) {
			// A null listener registers nothing. The flag and handler are fields of this listener
			// instance, so each view keeps its own state.
			view.setOnClickListener(new View.OnClickListener() {
				boolean waitDouble = true;

				// The handler is built when the listener is created, so it binds to the Looper of
				// the thread calling registerDoubleClickListener.
				Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// The flag is reset before notifying, so the next click starts a new
						// single-or-double window.
						waitDouble = true;
						listener.OnSingleClick((View) msg.obj);
					}
				};

				@Override
				public void onClick(final View v) {
					// The first click starts a 500 ms timer. A second click inside that time
					// cancels the timer and resets waitDouble to true, so the single click is
					// skipped and only OnDoubleClick fires.
					if (waitDouble) {
						waitDouble = false;
						Message msg = handler.obtainMessage();
						msg.obj = v;
						// obtainMessage sets what to 0, which is why removeMessages(0) in the else
						// branch cancels this pending single click.
						handler.sendMessageDelayed(msg, DOUBLE_CLICK_TIME);
					} else {
						waitDouble = true;
						handler.removeMessages(0);
						listener.OnDoubleClick(v);
					}
				}
			});
		}
	}

	/**
	 * This holds a width and height in pixels as computed by getViewSize.
	 */
	public final static class ViewSize {
		public int width = 0;
		public int height = 0;
	}
}
