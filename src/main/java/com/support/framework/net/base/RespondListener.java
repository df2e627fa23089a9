package com.support.framework.net.base;

import com.support.framework.base.interfaces.IsDestroy;

/**
 * taskId is the value launchRequest returned, and updateFailed also gets the operate text given to
 * launchRequest.
 */
public interface RespondListener extends IsDestroy {
	void updateSuccess(String taskId, RespondInterface respond);

	void updateFailed(String taskId, RespondInterface respond, String operate);

	void updateError(String taskId, Exception e);

}
