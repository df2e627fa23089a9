/*
 * Draws a line chart of HistoryMoodData entries on a grid split into ten bands. setList copies and
 * reverses the given list and posts a redraw. onDraw draws only while that list is non-empty:
 * first the grid, with percentage labels on the left and mood labels on the right, then the data.
 * Each entry's capsindex feeds an orange line with a gradient fill beneath it. Its moodindex feeds
 * a blue line with a dot at each point. Both are mapped so that 0 sits on the middle gridline and
 * each step of 2 moves one band, and a date is written along the bottom edge under each point.
 */
package com.galrirex.hgd.comm.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.util.AttributeSet;
import android.view.View;

import com.support.common.util.DateUtil;
import com.support.common.util.ResourcesUtil;
import com.galrirex.hgd.comm.bean.data.HistoryMoodData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Silences lint's API-level check, which the four-argument View constructor below would otherwise
 * trigger on older minimum API levels.
 */
@SuppressLint("NewApi")
public class SpiritView extends View {

    /**
     * Nine labels, one per inner gridline from top to bottom. The fifth label sits on the middle
     * line, where a capsindex of 0 is drawn.
     */
    private String textLeft[] = new String[]{"8%", "6%", "4%", "2%", "0%",
            "-2%", "-4%", "-6%", "-8%"};
    /**
     * Eight mood labels, with the i-th written in the band between gridline i and gridline i+1, so
     * the top and bottom bands stay empty.
     */
    private String textMood[] = new String[]{"狂热", "激动", "乐观", "谨慎", "疑虑",
            "急躁", "恐慌", "绝望"};

    private List<Double> upratio = new ArrayList<Double>();
    private List<Double> moodindex = new ArrayList<Double>();
    private List<String> date = new ArrayList<String>();

    private List<HistoryMoodData> mList = new ArrayList<HistoryMoodData>();

    private final int BLUE = Color.parseColor("#0000ff");
    private final int GREEN = Color.parseColor("#62C8C9");
    private final int RED = Color.parseColor("#F76666");
    private final int BG_COLOR_STAR = Color.parseColor("#33FF7043");//开始渐变颜色
    private final int BG_COLOR_END = Color.parseColor("#00FF7043");//结束渐变颜色
    private final int DKBLUE = Color.parseColor("#78C5D2DC");
    private final int LINE_GRAY = Color.parseColor("#dfdfdf");
    private final int ORANGE = Color.parseColor("#FF7043");
    private final int BLACK = Color.parseColor("#373A45");
    private Context mContext;

    public SpiritView(Context context) {
        super(context);
        mContext = context;
    }

    public SpiritView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public SpiritView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public SpiritView(Context context, AttributeSet attrs, int defStyle,
                      int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (upratio.size() == 0 & date.size() == 0) {
            upratio.add(0.016);
            date.add("0910");
            upratio.add(-0.046);
            date.add("0910");
            upratio.add(0.086);
            date.add("0910");
            upratio.add(-0.01);
            date.add("0910");
            upratio.add(0.006);
            date.add("0910");
            upratio.add(-0.006);
            date.add("0910");
            upratio.add(-0.1);
            date.add("0910");

            moodindex.add(-1d);
            moodindex.add(-2d);
            moodindex.add(-1d);
            moodindex.add(-1d);
            moodindex.add(-1d);
            moodindex.add(-1d);
            moodindex.add(2d);
        }

        if (mList.size() > 0) {
            drawBorder(canvas);
            drawLines(canvas);
        }
    }

    /**
     * Builds three paths in one pass over mList: the capsindex line, a closed outline under it for
     * the gradient fill, and the moodindex line. The fill is drawn first so that both lines stay
     * on top of it.
     */
    private void drawLines(Canvas canvas) {
        boolean hasFirst = false;
        int Width = getWidth();
        int Height = getHeight();

        Paint linePaint = new Paint();
        linePaint.setColor(ORANGE);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Style.STROKE);
        Paint moodLinePaint = new Paint();
        moodLinePaint.setColor(BLUE);
        moodLinePaint.setAntiAlias(true);
        moodLinePaint.setStyle(Style.STROKE);
        Paint moodPointPaint = new Paint();
        moodPointPaint.setColor(BLUE);
        moodPointPaint.setAntiAlias(true);
        moodPointPaint.setStyle(Style.FILL);
        Paint bgPaint = new Paint();
        bgPaint.setColor(DKBLUE);
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Style.FILL);

        LinearGradient linearGradient = new LinearGradient(0, 0, 0, Height, BG_COLOR_STAR, BG_COLOR_END,
                TileMode.CLAMP);
        bgPaint.setShader(linearGradient);
        Paint datePaint = new Paint();
        datePaint.setColor(BLACK);
        datePaint.setAntiAlias(true);
        datePaint.setStyle(Style.STROKE);
        datePaint.setTextSize(ResourcesUtil.dip2px(mContext, 10));

        Path path = null;
        Path bgPath = null;
        Path moodPath = null;
        for (int i = 0; i < mList.size(); i++) {
            double up = mList.get(i).getCapsindex();

            double up2 = mList.get(i).getMoodindex();
            // Both indices are divided by 10, so 10 maps to the top edge, 0 to the middle and -10
            // to the bottom. For example, with Height 400, a capsindex of 4 gives y = 200 * 0.6 =
            // 120, which is the "4%" gridline, and a capsindex of -4 gives y = 200 * 0.4 + 200 =
            // 280, which is "-4%".
            up = up / 10;
            up2 = up2 / 10;
            if (i == 0) {
                path = new Path();
                bgPath = new Path();
                moodPath = new Path();
                // X positions split the width into size+1 slots using integer division. For
                // example, Width 800 with 7 entries puts the points at 100, 200, up to 700, and
                // any remainder of the width is dropped.
                path.moveTo(Width / (mList.size() + 1),
                        (float) (up >= 0 ? (Height / 2) * (1 - up) : (Height / 2) * Math.abs(up)
                                + (Height / 2)));
                // A moodindex of -1 becomes -0.1 and counts as no value: no dot is drawn, and the
                // mood line is neither started nor extended at that point.
                if (up2 != -0.1) {
                    moodPath.moveTo(Width / (mList.size() + 1), (float) (up2 >= 0 ?
                            (Height / 2) * (1 - up2) : (Height / 2) * Math.abs(up2) + (Height / 2)));
                    hasFirst = true;
                    canvas.drawCircle(Width / (mList.size() + 1), (float) (up2 >= 0 ?
                            (Height / 2) * (1 - up2) : (Height / 2) * Math.abs(up2) + (Height / 2)),
                            ResourcesUtil.dip2px(mContext, 3), moodPointPaint);
                }
                // The fill outline starts on the bottom edge below the first point and climbs up
                // to it, so that closing it later encloses the area under the line.
                bgPath.moveTo(Width / (mList.size() + 1), Height);
                bgPath.lineTo(Width / (mList.size() + 1),
                        (float) (up >= 0 ? (Height / 2) * (1 - up) : (Height / 2) * Math.abs(up)
                                + (Height / 2)));
            } else {
                path.lineTo(Width / (mList.size() + 1) * (i + 1),
                        (float) (up >= 0 ? (Height / 2) * (1 - up) : (Height / 2) * Math.abs(up)
                                + (Height / 2)));

                if (up2 != -0.1) {
                    // hasFirst turns the first point that has a mood value into a moveTo, even
                    // when earlier entries were skipped. After that, a skipped entry is bridged by
                    // a straight segment from the previous valid point.
                    if (hasFirst) {
                        moodPath.lineTo(Width / (mList.size() + 1) * (i + 1),
                                (float) (up2 >= 0 ? (Height / 2) * (1 - up2) : (Height / 2)
                                        * Math.abs(up2) + (Height / 2)));
                    } else {
                        moodPath.moveTo(Width / (mList.size() + 1) * (i + 1),
                                (float) (up2 >= 0 ? (Height / 2) * (1 - up2) : (Height / 2)
                                        * Math.abs(up2) + (Height / 2)));
                        hasFirst = true;
                    }

                    canvas.drawCircle(
                            Width / (mList.size() + 1) * (i + 1),
                            (float) (up2 >= 0 ? (Height / 2) * (1 - up2) : (Height / 2)
                                    * Math.abs(up2) + (Height / 2)), ResourcesUtil.dip2px(mContext, 3),
                            moodPointPaint);
                }

                bgPath.lineTo(Width / (mList.size() + 1) * (i + 1),
                        (float) (up >= 0 ? (Height / 2) * (1 - up) : (Height / 2) * Math.abs(up)
                                + (Height / 2)));
            }
            // At the last entry the outline drops to the bottom edge and closes back to its start.
            // With a single entry, this happens in the same pass that created the paths.
            if (i == mList.size() - 1) {
                bgPath.lineTo(Width / (mList.size() + 1) * (i + 1), Height);
                bgPath.close();
            }
            canvas.drawText(DateUtil.convertMMdd(mList.get(i).getDate()),
                    Width / (mList.size() + 1) * (i + 1) - 40, getHeight(), datePaint);
        }
        // When every moodindex is -1, moodPath never receives a point, so drawing it shows
        // nothing.
        canvas.drawPath(bgPath, bgPaint);
        canvas.drawPath(path, linePaint);
        canvas.drawPath(moodPath, moodLinePaint);
    }

    /**
     * Outlines the view, then draws nine inner gridlines at tenths of the height, each with its
     * labels. For example, with a height of 500, stepHeight is 50, so the first line at y 50
     * carries "8%" and the fifth at y 250 carries "0%".
     */
    private void drawBorder(Canvas canvas) {
        Paint borderPaint = new Paint();
        borderPaint.setColor(LINE_GRAY);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Style.STROKE);

        Paint TextPaint = new Paint();
        TextPaint.setColor(RED);
        TextPaint.setAntiAlias(true);
        TextPaint.setStyle(Style.STROKE);
        TextPaint.setTextSize(ResourcesUtil.dip2px(mContext, 10));

        Paint moodPaint = new Paint();
        moodPaint.setColor(BLACK);
        moodPaint.setAntiAlias(true);
        moodPaint.setStyle(Style.STROKE);
        moodPaint.setTextSize(ResourcesUtil.dip2px(mContext, 10));

        RectF rectf = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRect(rectf, borderPaint);

        int height = getHeight();
        float stepHeight = height / 10f;
        for (int i = 1; i < 10; i++) {
            canvas.drawLine(0, stepHeight * i, getWidth(), stepHeight * i, borderPaint);

            if (i > 5) {
                TextPaint.setColor(GREEN);
            } else {
                TextPaint.setColor(RED);
            }
            canvas.drawText(textLeft[i - 1], 0, i * stepHeight, TextPaint);

            // textMood has one entry fewer than there are gridlines, so the ninth line gets no
            // mood label. Each mood label sits 2 dp above the next line down and 20 dp in from the
            // right edge.
            if (i - 1 < textMood.length) {
                canvas.drawText(textMood[i - 1], getWidth() - ResourcesUtil.dip2px(mContext, 10) * 2,
                        (i + 1) * stepHeight - ResourcesUtil.dip2px(mContext, 2), moodPaint);
            }
        }
    }

    public void addPoint() {
        upratio.add(Math.random() / 10 * (Math.random() > 0.5 ? 1 : -1));
        date.add("0910");

        postInvalidate();
    }

    public void removePoint() {
        upratio.remove(upratio.size() - 1);
        date.remove(date.size() - 1);
        postInvalidate();
    }

    /**
     * The list is copied before it is reversed, so the caller's list keeps its order. Because the
     * redraw is posted, this may be called off the UI thread.
     */
    public void setList(List<HistoryMoodData> list) {
        mList = new ArrayList<HistoryMoodData>(list);
        Collections.reverse(mList);
        postInvalidate();
    }
}
