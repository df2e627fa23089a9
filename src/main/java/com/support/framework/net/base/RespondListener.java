package com.support.framework.net.base;

import com.support.framework.base.interfaces.IsDestroy;

/**
 * taskId is the value launchRequest returned, and only updateFailed receives a status code.
 */
public interface RespondListener extends IsDestroy {
	void updateSuccess(String taskId, RespondInterface respond);

	void updateFailed(String taskId, RespondInterface respond, String code);

	void updateError(String taskId, Exception e);

}
