/*
 * Fluent builder for a POST request. Each setter stores its value in a field inherited from
 * OkHttpRequestBuilder and returns this, so calls can be chained. build passes url, tag, params,
 * id and operate to a new PostStringRequest and wraps that request in a RequestCall.
 */
package com.support.framework.net.okhttp3.builder;

import com.support.framework.net.bean.AParameter;
import com.support.framework.net.okhttp3.request.PostStringRequest;
import com.support.framework.net.okhttp3.request.RequestCall;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * post json字符串的请求构造器
 */
public class PostStringBuilder extends OkHttpRequestBuilder implements HasParamsable {

    @Override
    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    @Override
    public PostStringBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public PostStringBuilder id(String id) {
        this.id = id;
        return this;
    }

    @Override
    public PostStringBuilder headers(Map<String, String> headers) {
        // Replaces the whole map, so headers added earlier through addHeader are dropped.
        this.headers = headers;
        return this;
    }

    @Override
    public PostStringBuilder addHeader(String key, String val) {
        if (headers == null) {
            // A LinkedHashMap keeps the headers in the order they were added.
            headers = new LinkedHashMap<String, String>();
        }
        headers.put(key, val);
        return this;
    }

    @Override
    public PostStringBuilder operate(String val) {
        this.operate = val;
        return this;
    }

    @Override
    public PostStringBuilder addParams(AParameter parameter) {
        if (params == null) {
            params = new ArrayList<AParameter>();
        }
        params.add(parameter);
        return this;
    }

    @Override
    public PostStringBuilder params(List<AParameter> params) {
        // Replaces the list; a later addParams call appends to this same list object.
        this.params = params;
        return this;
    }

    @Override
    public RequestCall build() {
        // Each call to build creates a new request and a new RequestCall, so the same builder can
        // be built more than once.
        return new PostStringRequest(url, tag, params, id, operate).build();
    }
}
