package com.support.framework.base.interfaces;

/**
 * Activity生命周期结束接口 判断Activity是否已经销毁
 */
public interface IsDestroy {

	/**
	 * Activity是否销毁
	 * @return  true 已经销毁
	 */
	public boolean isDestroyed();
}
