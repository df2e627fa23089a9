/*
 * Stand-in for the date picker library cn.aigestudio.datepicker, which Maven Central does not
 * serve: a view that hands on to Android's own android.widget.DatePicker. In SINGLE mode its
 * confirm button passes the picked date to the OnDatePickedListener as "yyyy-M-d" (month and day
 * without leading zeros). Only the members this app calls.
 */
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.Calendar;

import cn.aigestudio.datepicker.cons.DPMode;

public class DatePicker extends LinearLayout {

	public interface OnDatePickedListener {
		void onDatePicked(String date);
	}

	private final android.widget.DatePicker mPicker;
	private DPMode mMode;
	private OnDatePickedListener mListener;

	public DatePicker(Context context) {
		super(context);
		setOrientation(VERTICAL);
		mPicker = new android.widget.DatePicker(context);
		addView(mPicker, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		Button confirm = new Button(context);
		confirm.setText("确定");
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mMode == DPMode.SINGLE && mListener != null) {
					mListener.onDatePicked(mPicker.getYear() + "-" + (mPicker.getMonth() + 1) + "-"
							+ mPicker.getDayOfMonth());
				}
			}
		});
		addView(confirm, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** Shows the given month (1-based); the day stays, cut to the month's last day. */
	public void setDate(int year, int month) {
		Calendar cal = Calendar.getInstance();
		cal.set(year, month - 1, 1);
		int day = Math.min(mPicker.getDayOfMonth(), cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		mPicker.updateDate(year, month - 1, day);
	}

	public void setMode(DPMode mode) {
		mMode = mode;
	}

	public void setOnDatePickedListener(OnDatePickedListener listener) {
		mListener = listener;
	}
}
