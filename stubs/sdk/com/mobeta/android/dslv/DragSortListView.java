/*
 * Stand-in for the drag-sort list library com.mobeta.android.dslv, which Maven Central does not
 * serve: a plain ListView on which a long press picks a row up and lifting the finger drops it.
 * The drop listener then gets the row's position and the position of the row under the finger
 * (the first or last shown row when the finger leaves the list); the listener does the move. No
 * floating row is drawn. Only the members this app calls.
 */
package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

public class DragSortListView extends ListView {

	private DropListener mDropListener;
	/** Position of the row picked up, or INVALID_POSITION when no drag is running. */
	private int mFrom = INVALID_POSITION;
	private final GestureDetector mDetector;

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

			@Override
			public void onLongPress(MotionEvent e) {
				if (getChildCount() == 0) {
					return;
				}
				mFrom = positionAt(e.getY());
				// The rows and the list forget the press, so no click follows the drop.
				MotionEvent cancel = MotionEvent.obtain(e);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				DragSortListView.super.dispatchTouchEvent(cancel);
				cancel.recycle();
			}
		});
	}

	public void setDropListener(DropListener listener) {
		mDropListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		mDetector.onTouchEvent(ev);
		if (mFrom == INVALID_POSITION) {
			return super.dispatchTouchEvent(ev);
		}
		// While a row is held, the events belong to the drag alone.
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_UP && mDropListener != null) {
			mDropListener.drop(mFrom, positionAt(ev.getY()));
		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mFrom = INVALID_POSITION;
		}
		return true;
	}

	/** The shown row whose bottom lies below y; the last shown row when none does. */
	private int positionAt(float y) {
		int last = getChildCount() - 1;
		for (int i = 0; i < last; i++) {
			if (y < getChildAt(i).getBottom()) {
				return getFirstVisiblePosition() + i;
			}
		}
		return getFirstVisiblePosition() + last;
	}

	public interface DropListener {
		void drop(int from, int to);
	}
}
