/*
 * Lets an object expose the CookieStore it uses.
 */
package com.support.framework.net.okhttp3.cookie.store;

/**
 * 获取CookieStore
 */
public interface HasCookieStore {
    CookieStore getCookieStore();
}
