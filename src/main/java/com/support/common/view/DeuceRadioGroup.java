/*
 * RadioGroup that gives every child the same width, the screen width divided by the child count,
 * and checks the first child when none is checked. The sizing reruns after each measure, layout
 * and single-argument addView. setNeedChange(false) turns off both the sizing and the default
 * check.
 */
package com.support.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.support.common.util.log.LogUtil;

public class DeuceRadioGroup extends RadioGroup {
	
	private boolean isNeedChange = true;
	
	public DeuceRadioGroup(Context context) {
		super(context);
	}
	public DeuceRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Widths are set after super.onMeasure has run, so a change takes effect in a later
		// measure pass.
		setChildWith();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		setChildWith();
	}
	
	@Override
	public void addView(View child) {
		super.addView(child);
		setChildWith();
	}

	public void setNeedChange(boolean isNeedChange) {
		this.isNeedChange = isNeedChange;
	}
	
	private void setChildWith() { 
		if (isNeedChange) {
			/**
			 * 屏幕宽度
			 */
			int width = getContext().getResources().getDisplayMetrics().widthPixels;
			// With no children the divisor becomes 1 and the loop does nothing; 1080 px and 4
			// buttons give 270 px each.
			int chileCount =  getChildCount();
			chileCount = chileCount == 0 ? 1 : chileCount; 

			width = width / (chileCount);  
			LogUtil.i(this,width + "");
			
			for(int i = 0; i < getChildCount(); i ++) {
				// Every child must be a RadioButton, or this cast throws ClassCastException.
				RadioButton button = (RadioButton) getChildAt(i);
				LayoutParams params = (LayoutParams) button.getLayoutParams();
				params.width = width;
				LogUtil.i(this, "params.width : " + width);
			}
			// This runs on every measure, layout and addView; the first button is checked only
			// while none is, so a chosen button stays checked.
			if(getChildCount() > 0 && getCheckedRadioButtonId() == View.NO_ID){
				((RadioButton)getChildAt(0)).setChecked(true);
			}
		}

	}
	
}
