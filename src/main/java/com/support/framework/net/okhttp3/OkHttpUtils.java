/*
 * Keeps one shared OkHttpClient and a main-thread Handler behind a lazily created singleton.
 * RequestCall.execute creates the OkHttp Call and passes itself to execute here, which enqueues
 * it. On the network thread, the callback's parseNetworkResponse turns a 2xx response into a
 * result. That result, or any failure, is then posted to the main looper as onResponse or onError
 * together with the request's id. cancelTag matches calls by the tag that OkHttpRequest put on
 * each request.
 */
package com.support.framework.net.okhttp3;

import android.os.Handler;
import android.os.Looper;

import com.support.framework.net.okhttp3.builder.PostStringBuilder;
import com.support.framework.net.okhttp3.callback.Callback;
import com.support.framework.net.okhttp3.request.RequestCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * OkHttp 请求入口：异步发出请求，在主线程回调结果
 */
public class OkHttpUtils {
    private static OkHttpUtils mInstance;
    private OkHttpClient mOkHttpClient;
    private Handler mDelivery;

    private OkHttpUtils() {
        mOkHttpClient = new OkHttpClient();
        // Every result is posted through this handler, so the callbacks run on the UI thread
        // whichever thread OkHttp answered on.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * Synchronized so that two threads asking at the same moment cannot create two clients.
     */
    public static synchronized OkHttpUtils getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpUtils();
        }
        return mInstance;
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * 非2xx的应答、传输失败和解析失败都回调onError
     */
    public void execute(RequestCall requestCall, final Callback callback) {
        // Read before enqueueing so that the anonymous callback captures plain final values.
        final String id = requestCall.getOkHttpRequest().getId();
        final String operate = requestCall.getOkHttpRequest().getOperate();
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResult(call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx answer is never parsed; for example, a 500 becomes an IOException
                    // with the message "response code 500".
                    if (!response.isSuccessful()) {
                        sendFailResult(call, new IOException("response code " + response.code()), callback, id);
                        return;
                    }
                    Object result = callback.parseNetworkResponse(response);
                    sendSuccessResult(result, callback, id, operate);
                } catch (Exception e) {
                    sendFailResult(call, e, callback, id);
                } finally {
                    // The response is closed on every path after the parser has read it, so the
                    // posted callbacks only ever receive the parsed result.
                    response.close();
                }
            }
        });
    }

    private void sendFailResult(final Call call, final Exception e, final Callback callback, final String id) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void sendSuccessResult(final Object result, final Callback callback, final String id, final String operate) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result, id, operate);
            }
        });
    }

    /**
     * 取消标签为tag的所有请求（排队中的和进行中的）
     */
    public void cancelTag(Object tag) {
        // Two passes are needed because the dispatcher keeps waiting and running calls in separate
        // lists; tag must not be null, since equals is called on it.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
