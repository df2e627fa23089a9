/*
 * Typed request callback: parseNetworkResponse turns the response into a T, and then onResponse
 * receives that T or onError receives the failure, each with the task id.
 */
package com.support.framework.net.okhttp3.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 网络请求回调：parseNetworkResponse 在网络线程中运行，onResponse/onError 在主线程中运行
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onResponse(T response, String taskId, String operate);

    public abstract void onError(Call call, Exception e, String taskId);
}
