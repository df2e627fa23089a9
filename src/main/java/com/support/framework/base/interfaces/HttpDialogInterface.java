/*
 * Contract for showing and dismissing a loading dialog, plus the destroyed check it inherits.
 */
package com.support.framework.base.interfaces;

/***
 * 基类Dialog的相关添加/移除
 */
public interface HttpDialogInterface extends IsDestroy {
	void showLoadDialog(String msg);

	void cancelLoadDialog();
}
