/*
 * Turns a TextView into a countdown button. start() runs a CountDownTimer whose ticks show the
 * remaining seconds and lock the view in a gray, unclickable style. When the timer finishes, it
 * restores the get-code text, clickability and orange style. stop() cancels the timer, and
 * CountDownTimer.cancel does not call onFinish, so a stopped view keeps the last tick's look.
 */
package com.galrirex.hgd.biz;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.galrirex.hgd.R;
import com.support.common.util.ResourcesUtil;

public class CountTimerHelper {

	private Context context;
	private CountTimer countTimer;
	private TextView text;

	/**
	 * max and intervalSeconds are in seconds. max * 1000 is int arithmetic, so a max above about
	 * 2,147,483 seconds overflows.
	 */
	public CountTimerHelper(Context context, TextView text, int max,
			int intervalSeconds) {

		this.context = context;
		this.text = text;
		int maxTime = max * 1000;
		// Ten milliseconds short of a whole interval. For example, intervalSeconds 1 gives 990 ms
		// ticks.
		int perTime = intervalSeconds * 1000 - 10;
		this.countTimer = new CountTimer(maxTime, perTime);
	}

	public void start() {

		countTimer.start();
	}

	public void stop() {

		countTimer.cancel();
	}

	/**
	 * A non-static inner class, so its callbacks can reach the helper's text and context fields.
	 */
	public class CountTimer extends CountDownTimer {

		public CountTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onFinish() {

			text.setText(R.string.get_code);
			text.setClickable(true);
			text.setTextColor(context.getResources().getColor(
					R.color.zt_orange));
			text.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.yellowbg));
			// The finished state uses 5 dp horizontal padding against 15 dp while ticking, with 10
			// dp vertical padding in both.
			text.setPadding(ResourcesUtil.dip2px(context, 5),
					ResourcesUtil.dip2px(context, 10),
					ResourcesUtil.dip2px(context, 5),
					ResourcesUtil.dip2px(context, 10));
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onTick(long millisUntilFinished) {

			// Adding 15 ms rounds up values just under a whole second before integer division; for
			// example 58990 ms gives 59005 / 1000 = 59 rather than 58.
			text.setText((millisUntilFinished + 15) / 1000 + "  秒");
			text.setClickable(false);
			text.setTextColor(context.getResources().getColor(
					R.color.zt_light_gray));
			text.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.edit_drawable_gray_shape));
			text.setPadding(ResourcesUtil.dip2px(context, 15),
					ResourcesUtil.dip2px(context, 10),
					ResourcesUtil.dip2px(context, 15),
					ResourcesUtil.dip2px(context, 10));
		}
	}
}
