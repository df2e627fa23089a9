/*
 * Base request that builds its OkHttp Request in two steps. The constructor sets the absolute url,
 * the cancel tag and each header on a shared Request.Builder. Later, generateRequest asks the
 * subclass for a body and then for the finished Request built from it. build wraps this object in
 * a RequestCall, which calls generateRequest when it is executed.
 */
package com.support.framework.net.okhttp3.request;

import com.support.Config;
import com.support.framework.net.bean.AParameter;

import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 请求的基类：url 是相对地址，发出时加上 Config.URL；headers 加到每个请求上
 */
public abstract class OkHttpRequest {
    protected String url;
    protected Object tag;
    protected List<AParameter> params;
    protected Map<String, String> headers;
    protected String id;
    protected String operate;

    protected Request.Builder builder = new Request.Builder();

    protected OkHttpRequest(String url, Object tag, List<AParameter> params, Map<String, String> headers, String id) {
        this(url, tag, params, headers, id, null);
    }

    protected OkHttpRequest(String url, Object tag, List<AParameter> params, Map<String, String> headers, String id, String operate) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
        this.operate = operate;
        // Plain string concatenation: a url of "user/login" becomes Config.URL followed directly
        // by "user/login". The tag set here is the one that OkHttpUtils.cancelTag matches.
        builder.url(Config.URL + url).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // header() replaces any earlier value for the same name, so within one map each
                // key ends up with a single value.
                builder.header(entry.getKey(), entry.getValue());
            }
        }
    }

    protected abstract RequestBody buildRequestBody();

    protected abstract Request buildRequest(RequestBody requestBody);

    public RequestCall build() {
        return new RequestCall(this);
    }

    Request generateRequest() {
        return buildRequest(buildRequestBody());
    }

    public String getId() {
        return id;
    }

    public String getOperate() {
        return operate;
    }
}
