/*
 * Builds a horizontal row of equal-width tabs and highlights one of them at a time. setTexts
 * rebuilds the tabs and highlights the first one. A tap on any tab goes through clickTxt, which
 * highlights that tab via changeTxt and reports its index and label to the onSwitchListener. Tabs
 * whose label appears in the double-click list are registered through ViewUtil instead. For those
 * tabs, OnSingleClick is handled like a plain click, and OnDoubleClick is forwarded to the
 * listener passed in with the texts.
 */
package com.galrirex.hgd.comm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.support.common.util.ResourcesUtil;
import com.support.common.util.ViewUtil;
import com.support.framework.base.interfaces.OnDoubleClickListener;
import com.galrirex.hgd.R;

/**
 * 点击切换的head，指定的文本同时支持双击
 */
public class SwitchableHead extends LinearLayout implements View.OnClickListener, OnDoubleClickListener {
    /**
     * 文字间距
     */
    private static final int TXT_PADDING = 10;
    /**
     * 文字列
     */
    private String[] mTxts;
    /**
     * head文本
     */
    private TextView[] mTvs;
    /**
     * 双击对象
     */
    private String[] mDoubleTxts;
    /**
     * 菜单点击监听
     */
    private onSwitchListener mListener;
    /**
     * Receives double taps. It is set only by the three-argument setTexts, which has to be used
     * whenever double-click labels are given.
     */
    private OnDoubleClickListener mOnDoubleClickListener;
    private int mTxtPadding;

    public SwitchableHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(getResColors(R.color.bg_red));
        mTxtPadding = ResourcesUtil.dip2px(context, TXT_PADDING);
    }

    /**
     * 创建head
     */
    private void initView() {
        removeAllViews();
        mTvs = new TextView[mTxts.length];
        for (int i = 0; i < mTxts.length; i++) {
            FrameLayout fl = new FrameLayout(getContext());
            LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            llLayoutParams.weight = 1;
            fl.setLayoutParams(llLayoutParams);

            TextView tv = new TextView(getContext());
            // The TextView fills its whole cell, so the highlight background set in changeTxt
            // covers the full column.
            FrameLayout.LayoutParams flLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            flLayoutParams.gravity = Gravity.CENTER;
            tv.setLayoutParams(flLayoutParams);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimension(R.dimen.textsize_02));
            tv.setText(mTxts[i]);

            // This runs once per entry of mDoubleTxts. A matching entry registers the double-click
            // handler, and every other entry sets the plain click listener. An empty array leaves
            // the column without click handling, and a null one sets the plain click listener.
            if (mDoubleTxts == null) {
                tv.setOnClickListener(this);
            }
            for (int j = 0; mDoubleTxts != null && j < mDoubleTxts.length; j++) {
                if (mTxts[i].equals(mDoubleTxts[j])) {
                    ViewUtil.registerDoubleClickListener(tv, this);
                } else {
                    tv.setOnClickListener(this);
                }
            }
            mTvs[i] = tv;
            fl.addView(tv);
            addView(fl);
        }
    }

    /**
     * 指定文本
     *
     * @param txts 文本
     */
    public void setTexts(String[] txts) {
        // Null or empty input keeps the current tabs and highlight.
        if (txts == null || txts.length == 0) {
            return;
        }
        mTxts = txts;
        initView();
        // The first tab is highlighted on every rebuild, and the switch listener is not notified.
        changeTxt(0);
    }

    /**
     * 指定文本
     *
     * @param txts                  文本
     * @param doubleTxts            双击的文本
     * @param onDoubleClickListener 双击监听
     */
    public void setTexts(String[] txts, String[] doubleTxts, OnDoubleClickListener onDoubleClickListener) {
        // Both fields are stored before delegating because initView reads mDoubleTxts. They stay
        // stored even when txts is rejected, and apply to the next rebuild.
        mDoubleTxts = doubleTxts;
        mOnDoubleClickListener = onDoubleClickListener;
        setTexts(txts);
    }

    /**
     * 切换被点击的文本形式
     *
     * @param pageIndex 被点击的Tab位置
     */
    public void changeTxt(int pageIndex) {
        // Does nothing until setTexts has succeeded at least once.
        if (mTvs == null || mTvs.length == 0) {
            return;
        }

        for (int i = 0; i < mTvs.length; i++) {
            // An index outside the tab range leaves every tab unhighlighted. Setting background
            // resource 0 clears any earlier highlight.
            if (i == pageIndex) {
                mTvs[i].setTextColor(getResColors(R.color.text_white));
                mTvs[i].setBackgroundResource(R.drawable.comm_switch_tv_bg);
            } else {
                mTvs[i].setTextColor(getResColors(R.color.whiteB4));
                mTvs[i].setBackgroundResource(0);
            }
        }
    }

    private float getDimension(int id) {
        return getResources().getDimension(id);
    }

    private int getResColors(int id) {
        return getResources().getColor(id);
    }

    public void setOnSwitchListener(onSwitchListener listener) {
        mListener = listener;
    }

    /**
     * Returns the first tab whose text equals txt, or null if none does. It needs setTexts to have
     * run, because mTvs starts out null.
     */
    public TextView getViewByTxt(String txt) {
        for (int i = 0; i < mTvs.length; i++) {
            if (mTvs[i].getText().equals(txt)) {
                return mTvs[i];
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        clickTxt(v);
    }

    @Override
    public void OnDoubleClick(View v) {
        // Double taps neither change the highlight nor call the switch listener; they go only to
        // the listener given with the texts.
        mOnDoubleClickListener.OnDoubleClick(v);
    }

    @Override
    public void OnSingleClick(View v) {
        clickTxt(v);
    }

    private void clickTxt(View v) {
        for (int i = 0; i < mTvs.length; i++) {
            // Tabs are matched by identity, so a view that is not one of the current tabs changes
            // nothing.
            if (mTvs[i] == v) {
                changeTxt(i);
                if (null != mListener) {
                    mListener.onSwitch(i, mTxts[i]);
                }
                return;
            }
        }
    }

    public interface onSwitchListener {
        void onSwitch(int position, String txt);
    }
}
