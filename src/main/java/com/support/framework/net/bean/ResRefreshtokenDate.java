/*
 * Response to a token refresh: the inherited status and task id, plus a nested Data object that
 * carries the new access_token and its expires_in value.
 */
package com.support.framework.net.bean;

import com.support.framework.net.base.BaseRespond;

/**
 * 更新令牌的应答
 */
public class ResRefreshtokenDate extends BaseRespond {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String access_token;
        private long expires_in;

        public String getAccess_token() {
            return access_token;
        }

        public long getExpires_in() {
            return expires_in;
        }
    }
}
