/*
 * Shows text in a vertical layout with a toggle label under it; when the text runs past four lines
 * it is cut to four and the toggle switches between expand and collapse. setText and onClick only
 * record state and set mRelayout, and onMeasure does the work on the next pass. It first measures
 * the full text to count its lines, then clips the text and shows the toggle if needed. In lists,
 * a shared SparseBooleanArray keyed by position carries each row's state across view reuse.
 */
package com.galrirex.hgd.comm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrirex.hgd.R;

/**
 * 可展开的文本：超过 MAX_COLLAPSED_LINES 行时先收起，点击“展开/收起”切换。
 * 文本是内部的 TextView (R.id.expandable_text)，开关是 R.id.expand_collapse
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
	/**
	 * 收起时显示的行数
	 */
	private static final int MAX_COLLAPSED_LINES = 4;
	private TextView mTv;
	private TextView mButton;
	private boolean mCollapsed = true;
	/**
	 * Set by setText and onClick so the next onMeasure recounts lines. When false, measuring is
	 * plain, so the clip is not redone on every layout pass.
	 */
	private boolean mRelayout;
	/**
	 * 列表中使用时：各位置的收起状态，视图复用后仍保留
	 */
	private SparseBooleanArray mCollapsedStatus;
	private int mPosition;

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTv = new TextView(context);
		mTv.setId(R.id.expandable_text);
		mTv.setTextColor(getResources().getColor(R.color.text_black));
		mTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_02));
		addView(mTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mButton = new TextView(context);
		mButton.setId(R.id.expand_collapse);
		mButton.setTextColor(getResources().getColor(R.color.text_orange));
		mButton.setText(R.string.expandable_expand);
		mButton.setOnClickListener(this);
		mButton.setVisibility(GONE);
		addView(mButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setText(CharSequence text) {
		// This setText drops any list state, so later clicks are written to no shared array, and
		// the text starts collapsed.
		mCollapsedStatus = null;
		mCollapsed = true;
		mRelayout = true;
		mTv.setText(text);
		requestLayout();
	}

	/**
	 * 列表中使用：该位置的收起状态取自并记入 collapsedStatus（默认收起）
	 */
	public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
		mCollapsedStatus = collapsedStatus;
		mPosition = position;
		// A position not yet stored reads as true, so new rows start collapsed.
		mCollapsed = collapsedStatus.get(position, true);
		mRelayout = true;
		mTv.setText(text);
		requestLayout();
	}

	@Override
	public void onClick(View v) {
		mCollapsed = !mCollapsed;
		if (mCollapsedStatus != null) {
			// Stores the new state under this row's position, so a reused view that shows this
			// position again restores it.
			mCollapsedStatus.put(mPosition, mCollapsed);
		}
		mRelayout = true;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!mRelayout) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// Cleared first so that the nested measure calls below do not repeat this work.
		mRelayout = false;
		// Measure the whole text first to learn its line count.
		mButton.setVisibility(GONE);
		mTv.setMaxLines(Integer.MAX_VALUE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Four lines or fewer: the toggle stays gone and the full text shows. For example, three
		// lines return here after the first measure.
		if (mTv.getLineCount() <= MAX_COLLAPSED_LINES) {
			return;
		}
		if (mCollapsed) {
			// Only a collapsed view is clipped. An expanded one keeps the unlimited max lines set
			// above, so ten lines show all ten with the collapse label.
			mTv.setMaxLines(MAX_COLLAPSED_LINES);
		}
		mButton.setText(mCollapsed ? R.string.expandable_expand : R.string.expandable_collapse);
		mButton.setVisibility(VISIBLE);
		// Measured again because the clip and the now-visible toggle change the height.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
