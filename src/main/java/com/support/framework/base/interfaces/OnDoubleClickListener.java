/*
 * Callback pair that reports a view's single click and double click separately.
 */
package com.support.framework.base.interfaces;

import android.view.View;

/** 双击控件
 */
public interface OnDoubleClickListener {
	public void OnSingleClick(View v);
	public void OnDoubleClick(View v);
}
