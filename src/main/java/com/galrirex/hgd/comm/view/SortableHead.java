/*
 * Builds a horizontal table header of equal-width text columns, where only the columns named in a
 * second list can be clicked to sort. setTexts must run first, because it stores the labels and
 * rebuilds the views that onClick and setDefaultSort index into. A click or setDefaultSort marks
 * one column as sorted with an up or down arrow and orange text, and clears the arrows on all the
 * others. It then reports the index, label and direction to the OnSortListener. mPreSortIndex and
 * isAscending carry the sort state from one click to the next.
 */
package com.galrirex.hgd.comm.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.support.common.util.ResourcesUtil;
import com.galrirex.hgd.R;

/**
 * 需要排序的table的head
 *
 */
public class SortableHead extends LinearLayout implements View.OnClickListener {
    /**
     * 排序图标和文字间距
     */
    private static final int DRAWABLE_PADDING = 6;
    /**
     * head数据
     */
    private String[] mTxts;
    /**
     * 需要可以进行排序的item
     */
    private String[] mTxtSorts;
    /**
     * head文本
     */
    private TextView[] mTvs;
    /**
     * 排序监听
     */
    private OnSortListener mListener;
    /**
     * 在headView在进行排序时的排序标志
     * 上次点击的索引
     */
    private int mPreSortIndex = -1;
    /**
     * 是否升序
     */
    private boolean isAscending;
    /**
     * Gap between the icon and the text, in pixels. It is converted once from DRAWABLE_PADDING dp
     * and is set only on sortable columns.
     */
    private int mDrawablePadding;

    public boolean isAscending() {
        return isAscending;
    }

    public SortableHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mDrawablePadding = ResourcesUtil.dip2px(context, DRAWABLE_PADDING);
    }

    /**
     * 创建head
     */
    private void initView() {
        removeAllViews();
        mTvs = new TextView[mTxts.length];
        for (int i = 0; i < mTxts.length; i++) {
            // Zero width with weight 1 gives every column an equal share of the row; for example,
            // four labels each take a quarter.
            LinearLayout.LayoutParams llLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            llLayoutParams.weight = 1;
            FrameLayout fl = new FrameLayout(getContext());
            fl.setLayoutParams(llLayoutParams);
            FrameLayout.LayoutParams flLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // The first column hugs the left edge, and the rest are centred inside their cell.
            if (i == 0) {
                flLayoutParams.gravity = Gravity.LEFT;
            } else {
                flLayoutParams.gravity = Gravity.CENTER;
            }

            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(flLayoutParams);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimension(R.dimen.textsize_02));
            tv.setTextColor(getResColors(R.color.text_gray));
            tv.setText(mTxts[i]);
            // 判断head文本是否需要排序
            if (mTxtSorts != null && mTxtSorts.length > 0) {
                for (int j = 0; j < mTxtSorts.length; j++) {
                    // Matching is by label text, so any column whose text equals a sort entry
                    // becomes clickable. Columns with no match get no listener and never reach
                    // onClick.
                    if (mTxts[i].equals(mTxtSorts[j])) {
                        tv.setCompoundDrawablePadding(mDrawablePadding);
                        tv.setOnClickListener(this);
                        break;
                    }
                }
            }
            mTvs[i] = tv;
            fl.addView(tv);
            addView(fl);
        }
    }

    /**
     * 设置head数据
     *
     * @param txts     文本
     * @param TxtSorts 需要排序的文本
     */
    public void setTexts(String[] txts, String[] TxtSorts) {
        // Null or empty labels leave the existing columns and sort state untouched. A null sort
        // list is allowed and makes no column sortable.
        if (txts == null || txts.length == 0) {
            return;
        }
        mTxts = txts;
        mTxtSorts = TxtSorts;
        initView();
    }

    private float getDimension(int id) {
        return getResources().getDimension(id);
    }

    private int getResColors(int id) {
        return getResources().getColor(id);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < mTvs.length; i++) {
            if (mTvs[i] == v) {
                // 若索引未改变：点击的是原来那个即（from 升—>降  or 降—>升）
                if (i == mPreSortIndex) {
                    isAscending = !isAscending;
                } else {// 索引改变：点击了新的列（from 升，降—>初始状态）
                    isAscending = false;
                }
                // isAscending must be updated before setViewState, because setViewState reads it
                // to pick the arrow icon.
                mPreSortIndex = i;
                setViewState(mTvs[i], true);
                if (null != mListener) {
                    mListener.onSort(i, mTxts[i], isAscending);
                }
            } else {
                setViewState(mTvs[i], false);
            }
        }
    }

    /**
     * 设置headView的默认排序状态。
     *
     * @param pos         索引
     * @param isAscending 是否升序
     */
    public void setDefaultSort(int pos, boolean isAscending) {
        // Needs setTexts to have run first. A pos outside 0..length-1 clears every column, keeps
        // the previous index and direction, and fires no callback. pos is not checked against the
        // sortable list, so a non-clickable column can be marked.
        for (int i = 0; i < mTvs.length; i++) {
            if (i == pos) {
                this.isAscending = isAscending;
                mPreSortIndex = i;
                setViewState(mTvs[i], true);
                // The listener fires here as well, so it must be set before this call if the
                // default sort is to be reported.
                if (null != mListener) {
                    mListener.onSort(i, mTxts[i], isAscending);
                }
            } else {
                setViewState(mTvs[i], false);
            }
        }
    }

    /**
     * 设置TextView的状态。
     *
     * @param v      TextView
     * @param isSort 是否处于排序状态
     */
    private void setViewState(TextView v, boolean isSort) {
        if (isSort) {
            // 升序
            Drawable drawable;
            if (isAscending) {
                drawable = getResources().getDrawable(R.drawable.ic_comm_tabup);
            } else {
                drawable = getResources().getDrawable(R.drawable.ic_comm_tabdown);
            }
            // setCompoundDrawables uses the bounds already on the drawable instead of measuring
            // it, so they are set to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置图片大小
            v.setCompoundDrawables(null, null, drawable, null);
            v.setTextColor(getResColors(R.color.text_orange));
        } else {
            v.setCompoundDrawables(null, null, null, null);
            v.setTextColor(getResColors(R.color.text_gray));
        }
    }

    /**
     * 设置排序监听
     *
     * @param listener
     */
    public void setOnSortListener(OnSortListener listener) {
        mListener = listener;
    }

    /**
     * 排序监听接口
     *
     */
    public interface OnSortListener {
        /**
         * 点击headView排序时调用
         *
         * @param position    点击位置
         * @param txt         点击文本
         * @param isAscending 是否升序
         */
        void onSort(int position, String txt, boolean isAscending);
    }
}
