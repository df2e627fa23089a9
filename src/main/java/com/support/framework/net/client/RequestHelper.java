/*
 * Singleton that launches requests through NetManager and returns a task id for matching
 * responses. One launchRequest overload queues a ready BaseRequest. The other builds the request
 * from a parameter list, which createJsonParameter extends with the version name and token, signs
 * and turns into JSON text before BaseRequest encodes it.
 */
package com.support.framework.net.client;

import android.text.TextUtils;

import com.android.volley.Response;
import com.support.BaseApp;
import com.support.common.util.StringUtil;
import com.support.common.util.SystemUtil;
import com.support.common.util.encrypt.AuthUtil;
import com.support.framework.net.base.BaseRequest;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RequestHelper {

    private RequestHelper() {

    }

    public static RequestHelper getInstance() {
        return GetRequestHelper.instance;
    }


    /**
     * 发送网络请求,返回该请求的标识
     */
    public String launchRequest(BaseRequest request) {

        // A preset task id is kept; only an empty or null one gets a new serial number.
        if (TextUtils.isEmpty(request.getTaskId())) {
            String taskId = StringUtil.getSerialNumber();
            request.setTaskId(taskId);
        }

        NetManager.getInstance().addToRequestQueue(request);

        return request.getTaskId();
    }

    public String launchRequest(String url,
                                List<AParameter> params,
                                Class<? extends RespondInterface> cls,
                                Response.Listener<RespondInterface> listener,
                                Response.ErrorListener errorListener) {
        BaseRequest request = new BaseRequest(url, createJsonParameter(params, url), cls, listener, errorListener);
        request.setTaskId(StringUtil.getSerialNumber());
        NetManager.getInstance().addToRequestQueue(request);

        return request.getTaskId();
    }

    private String createJsonParameter(List<AParameter> params, String url) {
        if (params == null) {
            // The given list is changed in place: two entries are appended, so reusing the list on
            // a later call signs ver and oauth_token twice.
            params = new ArrayList<>();
        }
        // 添加版本号
        params.add(new AParameter("ver", SystemUtil.getVersionName(BaseApp.getContext())));
        params.add(new AParameter("oauth_token", "YOUR_OAUTH_TOKEN"));

        // The signature covers the relative url, before BaseRequest prefixes Config.URL, and every
        // parameter, but not the sign field added afterwards.
        String sign = AuthUtil.getSignature(url, "post", "YOUR_APP_SECRET", "", params);
        JSONObject jsonObject = new JSONObject();
        try {
            final int size = params.size();
            for (int i = 0; i < size; ++i) {
                AParameter aParameter = params.get(i);
                // JSONObject.put replaces an earlier value, so for duplicate names the last value
                // wins in the body.
                jsonObject.put(aParameter.getName(), aParameter.getValue());
            }
            jsonObject.put("sign", sign);
            return jsonObject.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // If building the JSON fails, an empty body is returned and the request is still queued
        // with it.
        return "";
    }

    private static class GetRequestHelper {
        private static final RequestHelper instance = new RequestHelper();
    }
}
