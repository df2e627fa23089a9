/*
 * Draws a ring chart whose slices come from the fractions in pers, each with a leader line and a
 * percent label from TextUtil.getPer. The ring is half the screen width, centered horizontally and
 * placed padding below the top. onMeasure always asks for the screen width and for the ring plus
 * top and bottom padding. Until setPers is called it shows four sample slices, and the slice
 * colors cycle through four fixed colors.
 */
package com.galrirex.hgd.comm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.support.common.util.ResourcesUtil;
import com.support.common.util.ScreenUtils;
import com.galrirex.hgd.comm.utils.TextUtil;

public class PieDiagramView extends View {

	private static final int DEFALUT_TXT_BETWEEN_LINE = 5;
	private static final int DEFALUT_LINE_LENGTH2 = 50;
	private static final int DEFALUT_LINE_LENGTH1 = 16;
	private static final int DEFALUT_TEXT_SIZE = 18;
	private static final int DEFALUT_PADDING = 60;
	private static final int DEFALUT_SECTOR_WIDTH = 30;
	private Paint paint;
	private int sectorWidth;
	private int screenWidth;
	private float circleWidth;
	private float left;
	private float top;
	private int textSize;
	private int lineLength1;
	private int lineLength2;
	private int padding;
	private int txtBetweenLine;
	/**
	 * Degrees of gap after each slice; four slices hold back 4 degrees and share the other 356.
	 */
	private int lineSpace=1;
	private float[] pers;
	private int[] colors;
	private RectF oval;

	public PieDiagramView(Context context) {
		this(context, null);
	}
	public PieDiagramView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public PieDiagramView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		pers = new float[] { 0.3f, 0.2f, 0.4f, 0.1f };
		colors = new int[] { Color.RED, Color.BLUE, Color.BLACK, Color.GRAY };
		init();
	}

	private void init() {
		paint = new Paint();
		// 防锯齿
		paint.setAntiAlias(true);
		sectorWidth = ResourcesUtil.dip2px(getContext(), DEFALUT_SECTOR_WIDTH);
		screenWidth = ScreenUtils.getScreenWidth(getContext());
		circleWidth = screenWidth * 0.5f;
		textSize = ResourcesUtil.dip2px(getContext(), DEFALUT_TEXT_SIZE);
		lineLength1 = ResourcesUtil.dip2px(getContext(), DEFALUT_LINE_LENGTH1);
		lineLength2 = ResourcesUtil.dip2px(getContext(), DEFALUT_LINE_LENGTH2);
		padding = ResourcesUtil.dip2px(getContext(), DEFALUT_PADDING);
		txtBetweenLine = ResourcesUtil.dip2px(getContext(), DEFALUT_TXT_BETWEEN_LINE);
		// Centers the ring: on a 1080 px screen circleWidth is 540 and left is 270.
		left = (screenWidth - circleWidth) * 0.5f;
		top = padding;
		oval = new RectF(left, top, left + circleWidth, top + circleWidth);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Both measure specs are ignored.
		setMeasuredDimension(screenWidth, (int) (circleWidth + 2*padding));
	}

	private float x0;
	private float y0;
	private float r;
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(pers.length==0){
			return;
		}
		// The fractions multiply the remaining angle, so the slices close the ring only when pers
		// sums to 1; four slices of 0.25 each sweep 89 degrees.
		float availableAngle=360-pers.length*lineSpace;
		x0=left + circleWidth * 0.5f;
		y0=top+ circleWidth * 0.5f;
		r =circleWidth* 0.5f;
		// drawArc measures angles clockwise from the positive x axis, so starting at 90 puts the
		// first slice at the bottom.
		float start=90;
		for(int i=0;i<pers.length;i++){
			//draw arc
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(sectorWidth);
			float sweep= availableAngle*pers[i];
			// colors repeat when there are more slices than colors.
			paint.setColor(colors[i % colors.length]);
			canvas.drawArc(oval, start, sweep, false,  paint);
			
			//draw text and lines
			float angle=start+sweep*0.5f;
			// Places the dot 30 px beyond the outer edge of the stroke, along the middle angle of
			// the slice; 3.14 stands in for pi.
			float x1=(float) (x0+ (r+sectorWidth*0.5+30)*Math.cos(3.14f*angle/180));
			float y1=(float) (y0+ (r+sectorWidth*0.5+30)*Math.sin(3.14f*angle/180));
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(5);
			canvas.drawCircle(x1, y1, 10, paint);
			
			float x2, y2,x3,txtY;
			// Because y grows downward, angles between 180 and 360 point to the upper half; there
			// the leader rises and the text baseline sits textSize below the horizontal segment.
			// start runs past 360, so angles from 360 to 450 fall to the else branch and are
			// treated as the right side.
			if(angle>180&&angle<360){
				// Angles between 90 and 270 lie on the left, so the line runs left and the
				// left-aligned text starts at its end x3 and reaches back over the segment.
				if(angle>90 && angle<270){
					x2 = x1 - lineLength1;
					y2 = y1 - lineLength1;
					x3 = x2 - lineLength2;
					txtY=y2+textSize;
					paint.setTextAlign(Align.LEFT);
				}else{
					x2 = x1 + lineLength1;
					y2 = y1 - lineLength1;
					x3 = x2 + lineLength2;
					txtY=y2+textSize;
					paint.setTextAlign(Align.RIGHT);
				}
			}else{
				if(angle>90 && angle<270){
					x2 = x1 - lineLength1;
					y2 = y1 + lineLength1;
					x3 = x2 - lineLength2;
					txtY=y2-txtBetweenLine;
					paint.setTextAlign(Align.LEFT);
				}else{
					x2 = x1 + lineLength1;
					y2 = y1 + lineLength1;
					x3 = x2 + lineLength2;
					txtY=y2-txtBetweenLine;
					paint.setTextAlign(Align.RIGHT);
				}
			}
			
			canvas.drawLine(x1, y1, x2, y2, paint);
			canvas.drawLine(x2, y2, x3, y2,  paint);
			//draw text
			paint.setTextSize(textSize);
			canvas.drawText(TextUtil.getPer(pers[i]), x3, txtY,paint);
			
			// Moves past this slice and its gap, so start keeps growing past 360 on later slices.
			start+=sweep+lineSpace;
		}
		
	}
	
	public void setPers(float[] pers){
		this.pers=pers;
		// An empty array makes onDraw return without drawing.
		invalidate();
	}
	
}
