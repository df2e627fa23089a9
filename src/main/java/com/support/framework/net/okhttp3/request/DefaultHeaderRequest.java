/*
 * Request base that fills in the header map itself. Both constructors pass getDefaultHeaders() to
 * OkHttpRequest, so callers supply only the URL, tag, parameters, id and, optionally, operate.
 * Body and request building return null here and are left to subclasses such as PostStringRequest.
 */
package com.support.framework.net.okhttp3.request;

import com.support.common.util.ShareUtil;
import com.support.framework.net.bean.AParameter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 默认header 处理
 */
public class DefaultHeaderRequest extends  OkHttpRequest {

    protected DefaultHeaderRequest(String url, Object tag, List<AParameter> params, String id) {
        super(url, tag, params, getDefaultHeaders(), id);
    }
    protected DefaultHeaderRequest(String url, Object tag, List<AParameter> params, String id, String operate) {
        super(url, tag, params, getDefaultHeaders(), id,operate);
    }

    @Override
    protected RequestBody buildRequestBody() {
        return null;
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return null;
    }

    /**
     * Runs once for each constructed request, so the headers reflect the values saved at that
     * moment.
     */
    private static Map<String,String> getDefaultHeaders(){
        Map<String,String> headers=new HashMap<String,String>();
        // A missing token or openid is sent as an empty string.
        String usertoken = ShareUtil.getParam("access_token","");
        // The stored value must be an Integer, or reading it throws. When nothing is saved, the
        // header is sent as "0".
        int userid = ShareUtil.getParam("userid",0);
        String openid = ShareUtil.getParam("openid","");

        headers.put("usertoken", usertoken);
        headers.put("userid", String.valueOf(userid));
        headers.put("openid", openid);

        return headers;
    }
}
