/*
 * Pairs a request with its OkHttp Call. execute creates the Call from generateRequest, hands
 * itself to OkHttpUtils to be enqueued, and returns the request's id at once, before any answer
 * arrives.
 */
package com.support.framework.net.okhttp3.request;

import com.support.framework.net.okhttp3.OkHttpUtils;
import com.support.framework.net.okhttp3.callback.Callback;

import okhttp3.Call;

/**
 * 一次请求的调用：execute 异步发出请求，返回任务id
 */
public class RequestCall {
    private OkHttpRequest okHttpRequest;
    private Call call;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public String execute(Callback callback) {
        // The Call exists only from this point on, so getCall returns null until execute has run.
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(okHttpRequest.generateRequest());
        OkHttpUtils.getInstance().execute(this, callback);
        return okHttpRequest.getId();
    }

    public Call getCall() {
        return call;
    }

    public OkHttpRequest getOkHttpRequest() {
        return okHttpRequest;
    }
}
