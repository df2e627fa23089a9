/*
 * Builds a vertical bar chart of signed amounts out of child views. A row above a divider line
 * holds bars for positive values and labels for the others, and the row below holds bars for
 * non-positive values and labels for the positive ones. A last row shows captions from a string
 * array resource. Nothing is built until setPers gets a non-empty array, and each such call clears
 * and rebuilds every child. Bar heights are scaled so that the largest absolute value fills
 * RECT_HEIGHT dp, and each amount is labelled in units of 10,000 with the suffix 万.
 */
package com.galrirex.hgd.comm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.support.common.util.ResourcesUtil;
import com.galrirex.hgd.R;

import java.util.Locale;

public class FundFlowDiagram extends LinearLayout {

	/**
	 * RECT_WIDTH, RECT_HEIGHT and DESC_TOP_MARGIN are dp values that dip2px turns into pixels;
	 * LINE_HEIGHT is passed to the layout params as raw pixels.
	 */
	private static final int RECT_WIDTH = 25;
	private static final int RECT_HEIGHT = 100;
	private static final int LINE_HEIGHT = 1;
	private static final int DESC_TOP_MARGIN = 12;
	/**
	 * Captions, loaded once in the constructor and matched to values by index.
	 */
	private String[] descs;
	private float[] pers;
	private int mRectHeight;
	private int mRectWidth;

	public FundFlowDiagram(Context context, AttributeSet attrs) {
		super(context, attrs);	
		setOrientation(VERTICAL);
		mRectHeight=ResourcesUtil.dip2px(getContext(), RECT_HEIGHT);
		mRectWidth=ResourcesUtil.dip2px(getContext(), RECT_WIDTH);
		descs = getResources().getStringArray(R.array.fund_flow_desc);
	}

	public float getDimension(int res){
		return getResources().getDimension(res);
	}
	public int getResColors(int res){
		return getResources().getColor(res);
	}

	private void initView() {
		// Clears the previous chart so that repeated setPers calls do not stack one chart on
		// another.
		removeAllViews();
		LayoutParams llParams = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout llTop = new LinearLayout(getContext());
		LinearLayout llBottom = new LinearLayout(getContext());
		llTop.setOrientation(HORIZONTAL);
		llTop.setLayoutParams(llParams);
		llBottom.setOrientation(HORIZONTAL);
		llBottom.setLayoutParams(llParams);

		FrameLayout.LayoutParams tvParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		LayoutParams llTopParams = new LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		// Top cells align to the bottom of their row so that bars grow upward from the divider;
		// bottom cells keep the default top placement so that bars hang down from it.
		llTopParams.gravity=Gravity.BOTTOM;
		LayoutParams llBottomParams = new LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		tvParams.gravity=Gravity.CENTER_HORIZONTAL;
		float max=getMax();
		for (int i = 0; i < pers.length; i++) {
			FrameLayout flTop = new FrameLayout(getContext());
			FrameLayout flBottom = new FrameLayout(getContext());
			flBottom.setLayoutParams(llBottomParams);
			flTop.setLayoutParams(llTopParams);

			TextView tv = new TextView(getContext());
			tv.setLayoutParams(tvParams);
			tv.setText(toWan(pers[i]));

			// Each height is a fraction of the largest absolute value, and a max of 0 makes every
			// bar 0 high instead of dividing 0 by 0. With values 50000 and -25000, the first bar
			// fills RECT_HEIGHT upward and the second is half that, downward.
			float res=max==0?0:pers[i]/max;
			int height = (int) (Math.abs(mRectHeight * res));
			FrameLayout.LayoutParams picParams = new FrameLayout.LayoutParams(
					mRectWidth, height);
			picParams.gravity=Gravity.CENTER_HORIZONTAL;
			View pic = new View(getContext());
			pic.setLayoutParams(picParams);

			// Zero falls into the else branch and gets a green bar of zero height below the line.
			if (pers[i] > 0) {
				pic.setBackgroundResource(R.color.bg_stock_red);
				flTop.addView(pic);
				tv.setTextColor(getResColors(R.color.text_stock_red));
				flBottom.addView(tv);
			} else{
				pic.setBackgroundResource(R.color.bg_stock_green);
				flBottom.addView(pic);
				tv.setTextColor(getResColors(R.color.text_stock_green));
				flTop.addView(tv);
			}

			llTop.addView(flTop);
			llBottom.addView(flBottom);
		}

		// Child order: top row, divider, bottom row, captions.
		addView(llTop);
		drawLine();
		addView(llBottom);
		drawDesc();
	}

	private String toWan(float f){
		// Rounds to whole units of 10,000: 123456 becomes 12.3456 and prints as 12万.
		String ret = String.format(Locale.CHINA, "%1.0f", f/10000);
		ret+="万";
		return ret;
	}


	private float getMax() {
		// Reads the first element, so pers must be non-empty, which setPers ensures before calling
		// initView.
		float max = Math.abs(pers[0]);
		for (int i = 0; i < pers.length; i++) {
			if (Math.abs(pers[i]) > max) {
				max = Math.abs(pers[i]);
			}
		}
		return max;
	}

	private void drawDesc() {
		LinearLayout llDesc = new LinearLayout(getContext());
		LayoutParams llParams = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		LayoutParams flParams = new LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		FrameLayout.LayoutParams tvParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		llParams.topMargin=ResourcesUtil.dip2px(getContext(), DESC_TOP_MARGIN);
		llDesc.setOrientation(HORIZONTAL);
		llDesc.setLayoutParams(llParams);
		tvParams.gravity=Gravity.CENTER_HORIZONTAL;
		// Stops at the shorter array, so extra values get no caption and extra captions are not
		// shown.
		for (int i = 0; i < pers.length && i < descs.length; i++) {
			FrameLayout fl=new FrameLayout(getContext());
			fl.setLayoutParams(flParams);
			TextView tv=new TextView(getContext());
			tv.setLayoutParams(tvParams);
			tv.setTextColor(getResColors(R.color.text_gray));
			tv.setText(descs[i]);
			fl.addView(tv);
			llDesc.addView(fl);
		}
		addView(llDesc);
	}

	private void drawLine() {
		LayoutParams lineParams = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, LINE_HEIGHT);
		View line = new View(getContext());
		line.setBackgroundResource(R.color.gray_line_color);
		line.setLayoutParams(lineParams);
		addView(line);
	}

	public void setPers(float[] pers) {
		// An empty array is ignored and the previous chart stays; a null array throws
		// NullPointerException at the length check.
		if (pers.length > 0) {
			this.pers = pers;
			initView();
		}
	}

}
