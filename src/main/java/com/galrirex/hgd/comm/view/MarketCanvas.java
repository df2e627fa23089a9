/*
 * Draws a two-line chart of MarketMotionData: a gray curve of the m5 value on a fixed 0 to 100
 * scale, and an orange curve of the shindex value scaled between a padded low and high. setList
 * reverses the list in place, computes low and high from shindex and asks for a redraw. onDraw
 * then draws dashed top and bottom borders and the axis labels, and it adds the dates and both
 * curves when there is data. All positions are hard-coded pixel offsets: the plot spans x from 80
 * to width - 80 and y from 50 to getHeight() - 50.
 */
package com.galrirex.hgd.comm.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.support.common.util.DateUtil;
import com.support.common.util.ResourcesUtil;
import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.bean.data.foucs.MarketMotionData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("NewApi")
public class MarketCanvas extends View {
	private static final int DEFALUT_TEXT_SIZE = 6;
	private static final int LINE_SIZE = 1;
	private Paint paint;
	private int textSize;
	private int lineSize;
	private int width;
	private int height;
	/**
	 * Step between the right-axis labels, recomputed on every drawText.
	 */
	float average;
	private List<MarketMotionData> mList = new ArrayList<MarketMotionData>();
	/**
	 * Padded shindex range set by setList; both stay 0 until data arrives.
	 */
	float high = 0.0f;
	float low = 0.0f;

	/**
	 * MarketCanvas构造函数
	 * 
	 */
	public MarketCanvas(Context context) {
		this(context, null);
	}

	/**
	 * MarketCanvas构造函数
	 * 
	 */
	public MarketCanvas(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * MarketCanvas构造函数
	 * 
	 * 
	 */
	public MarketCanvas(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 初始化参数
	 * 
	 */
	private void init() {
		textSize = ResourcesUtil.dip2px(getContext(), DEFALUT_TEXT_SIZE);
		lineSize = ResourcesUtil.dip2px(getContext(), LINE_SIZE);
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	/**
	 * 重写的绘制Canvas中的画布
	 * 
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		width = getWidth();
		// Holds back 100 px: 50 above the plot and 50 below it, where the date row goes.
		height = getHeight() - 100;
		drawDashLine(canvas);
		drawText(canvas);
		if (mList.size() != 0) {
			drawDate(canvas);
			drawLines(canvas);
		}
	}

	/**
	 * 画指数两端的文字和数字
	 * 
	 */
	private void drawText(Canvas canvas) {
		Paint textPaint = new Paint();
		textPaint.setTextSize(textSize);
		textPaint.setAntiAlias(true);
		textPaint.setColor(getColor(R.color.text_gray));
		canvas.drawText("风险", width - 120, 80, textPaint);
		canvas.drawText("机会", width - 120, height + 40, textPaint);
		// yScale[0] stays 0, so the left axis reads 0, 20, 40, 60, 80, 100.
		int[] yScale = new int[6];
		yScale[1] = 20;
		yScale[2] = 40;
		yScale[3] = 60;
		yScale[4] = 80;
		yScale[5] = 100;
		for (int i = 0; i < yScale.length; i++) {
			// Maps 0..100 onto y from height + 50 up to 50: with height 400, the label 20 lands at
			// 400 - 80 + 50 = 370.
			canvas.drawText(yScale[i] + "", 40, (int) (height - yScale[i] * ((double) height / 100) + 50), textPaint);
		}
		// With no data, high and low are both 0, so every right-axis label reads 0.
		average = (high - low) / 5;
		int[] xScale = new int[6];
		for (int i = 0; i < 6; i++) {
			xScale[i] = (int) (low + average * i);
		}
		for (int i = 0; i < xScale.length; i++) {
			// Each right-axis label reuses the y of the matching left tick, so the value low +
			// average * i lines up with the tick i * 20.
			canvas.drawText(xScale[i] + "", width - 60, (int) (height - yScale[i] * ((double) height / 100) + 50), textPaint);
		}

	}

	/**
	 * 画上证综指以及m5的曲线
	 * 
	 */
	private void drawLines(Canvas canvas) {
		Paint linePaint = new Paint();
		linePaint.setAntiAlias(true);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		linePaint.setStrokeJoin(Paint.Join.ROUND);
		linePaint.setAntiAlias(true);
		linePaint.setDither(true);
		linePaint.setStrokeWidth(lineSize);
		linePaint.setStyle(Paint.Style.STROKE);
		for (int i = 0; i < mList.size(); i++) {
			MarketMotionData currentData = mList.get(i);
			if (i < mList.size() - 1) {
				MarketMotionData nextData = mList.get(i + 1);
				linePaint.setColor(getColor(R.color.bg_gray));
				Path m5Path = new Path();
				// (width - 160) / size is integer division, so points sit a whole number of pixels
				// apart, starting at x = 80. With width 1000 and 7 items the step is 840 / 7 =
				// 120, giving points at 80, 200, ..., 800.
				m5Path.moveTo((width - 160) / mList.size() * i + 80,
						(int) (height + 50 - Float.valueOf(currentData.getM5()).floatValue() * ((double) height / 100)));
				// The control point equals the start point, so each segment comes out as a
				// straight line.
				m5Path.quadTo((width - 160) / mList.size() * i + 80,
						(int) (height + 50 - Float.valueOf(currentData.getM5()).floatValue() * ((double) height / 100)), (width - 160) / mList.size()
								* (i + 1) + 80, (int) (height + 50 - Float.valueOf(nextData.getM5()).floatValue() * ((double) height / 100)));
				canvas.drawPath(m5Path, linePaint);
				linePaint.setColor(getColor(R.color.bg_orange));
				Path shindexPath = new Path();
				// Maps low to the bottom border and high to the top one. With low 2950, high 3150
				// and height 400, the value 3050 lands at 450 - 100 * 2 = 250.
				shindexPath.moveTo((width - 160) / mList.size() * i + 80,
						height + 50 - (Float.valueOf(currentData.getShindex()) - low) * (height / (high - low)));
				shindexPath.quadTo(
						(width - 160) / mList.size() * i + 80,
						height + 50 - (Float.valueOf(currentData.getShindex()) - low) * (height / (high - low)),
						(width - 160) / mList.size() * (i + 1) + 80,
						height + 50 - (Float.valueOf(nextData.getShindex()) - low) * (height / (high - low)));

				canvas.drawPath(shindexPath, linePaint);
			}
		}
	}

	/**
	 * 画日期
	 * 
	 */
	private void drawDate(Canvas canvas) {
		Paint datePaint = new Paint();
		datePaint.setColor(getColor(R.color.text_gray));
		datePaint.setAntiAlias(true);
		datePaint.setTextSize(textSize);
		float y = height + 80;
		for (int i = 0; i < mList.size(); i++) {
			// Dates appear only at the first, middle (size / 2) and last points; with one point
			// all three are index 0.
			if (i == 0 || i == mList.size() - 1 || i == mList.size() / 2) {
				String date = DateUtil.convertMMdd(mList.get(i).getDate());
				float x = (width - 160) / mList.size() * i + 80;
				canvas.drawText(date, x, y, datePaint);
			}
		}
	}

	/**
	 * 画虚线区域
	 * 
	 */
	private void drawDashLine(Canvas canvas) {
		Paint dash = new Paint();
		dash.setColor(getColor(R.color.text_gray));
		dash.setAntiAlias(true);
		dash.setStyle(Paint.Style.STROKE);
		PathEffect effects = new DashPathEffect(new float[] { 5, 5, 5, 5 }, 1);
		dash.setPathEffect(effects);
		Path path1 = new Path();
		path1.moveTo(80, 50);
		path1.lineTo(width - 80, 50);
		Path path2 = new Path();
		path2.moveTo(80, height + 50);
		path2.lineTo(width - 80, height + 50);
		canvas.drawPath(path1, dash);
		canvas.drawPath(path2, dash);
	}

	/**
	 * 接受传递的数据
	 * 
	 * 
	 */
	public void setList(List<MarketMotionData> list) {
		// Null or empty input leaves the previous data and range unchanged.
		if (list == null || list.size() <= 0)
			return;
		mList = list;
		// mList refers to the caller's list, so that list is reversed too; drawing puts index 0 at
		// the left.
		Collections.reverse(mList);
		high = low = Float.valueOf(mList.get(0).getShindex());
		for (int i = 0; i < mList.size(); i++) {
			MarketMotionData market = mList.get(i);
			if (Float.valueOf(market.getShindex()) > high) {
				high = Float.valueOf(market.getShindex());
			}
			if (Float.valueOf(market.getShindex()) < low) {
				low = Float.valueOf(market.getShindex());
			}
		}
		// Pads the range by 50 on each side, so high - low is at least 100 and never zero, which
		// drawLines divides by. A single value of 3000 gives low 2950 and high 3050.
		low = low - 50;
		high = high + 50;
		invalidate();
	}

	/**
	 * 根据资源id得到相应的颜色
	 * 
	 */
	@SuppressWarnings("deprecation")
	private int getColor(int id) {
		return getResources().getColor(id);
	}
}
