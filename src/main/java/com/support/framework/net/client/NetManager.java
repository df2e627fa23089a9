/*
 * Singleton holding a Volley RequestQueue, created by the holder class on the first getInstance
 * call. init must run before either addToRequestQueue overload, because the queue field stays null
 * until then. Requests are tagged, "NetManager" by default, so that cancelPendingRequests can drop
 * a group by tag. A separate counter, changed only through addNum and subtractNum, backs
 * isAllReqFinish.
 */
package com.support.framework.net.client;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.support.framework.net.base.BaseRequest;

/**
 * Volley网络请求管理
 */
public class NetManager {

    private static final String TAG = "NetManager";

    private RequestQueue mRequestQueue;

    private int mNum;

    private NetManager() {
    }

    public static final NetManager getInstance() {
        return lazyHolder.INSTANCE;
    }

    public void init(Context context) {
        mRequestQueue = Volley.newRequestQueue(context);
    }

    public void addToRequestQueue(BaseRequest req) {
        req.setTag(TAG);
        mRequestQueue.add(req);
    }

    public void addToRequestQueue(BaseRequest req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        mRequestQueue.add(req);
    }

    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public void addNum() {
        mNum++;
    }

    public void subtractNum() {
        // The count stops at zero, so an extra subtractNum call does nothing.
        if (mNum > 0) {
            mNum--;
        }
    }

    public boolean isAllReqFinish() {
        return mNum == 0;
    }

    private static class lazyHolder {
        private static final NetManager INSTANCE = new NetManager();
    }
}
