/*
 * Base of the fluent request builders. Subclasses set the URL, tag, task id and headers, each
 * setter returning the builder, and build() turns the collected fields into a RequestCall.
 */
package com.support.framework.net.okhttp3.builder;

import com.support.framework.net.bean.AParameter;
import com.support.framework.net.okhttp3.request.RequestCall;

import java.util.List;
import java.util.Map;

public abstract class OkHttpRequestBuilder {
    protected String url;
    protected String id;
    protected Object tag;
    protected List<AParameter> params;
    protected Map<String, String> headers;


    /**操作值**/
    protected String operate;

    public abstract OkHttpRequestBuilder url(String url);

    public abstract OkHttpRequestBuilder tag(Object tag);

    /**
     * 任务id
     */
    public abstract OkHttpRequestBuilder id(String id);

    public abstract OkHttpRequestBuilder headers(Map<String, String> headers);

    /**
     * 添加header的key，value
     */
    public abstract OkHttpRequestBuilder addHeader(String key, String val);

    public abstract RequestCall build();

    /**
     * Returns this so calls can chain; this base version does not assign val to operate.
     */
    public OkHttpRequestBuilder operate(String val) {
        return this;
    }
}
