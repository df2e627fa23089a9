/*
 * Contract for storing okhttp cookies per URL: add and get by HttpUrl, list all cookies, and
 * remove one or all of them.
 */
package com.support.framework.net.okhttp3.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * cookieStrore存储接口类
 */
public interface CookieStore {

    void add(HttpUrl uri, List<Cookie> cookie);

    List<Cookie> get(HttpUrl uri);

    List<Cookie> getCookies();

    boolean remove(HttpUrl uri, Cookie cookie);

    boolean removeAll();
}
