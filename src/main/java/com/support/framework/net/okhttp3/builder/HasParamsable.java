/*
 * Declares the two ways a builder takes request parameters, one at a time or as a whole list, each
 * returning the builder.
 */
package com.support.framework.net.okhttp3.builder;

import com.support.framework.net.bean.AParameter;

import java.util.List;

public interface HasParamsable {
    OkHttpRequestBuilder addParams(AParameter parameter);

    OkHttpRequestBuilder params(List<AParameter> params);
}
