/*
 * Callback that receives each soft keyboard show or hide change together with the measured height.
 */
package com.support.framework.base.softkey;

/** 键盘监听
 */
public interface OnSoftKeyboardListener {
	public void state(boolean isShow, int keyboardHeight);
}
