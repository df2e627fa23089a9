/*
 * Outer response wrapper with an encrypt flag and a raw JSON data element, which getData returns
 * as a string.
 */
package com.support.framework.net.bean;

import com.google.gson.JsonElement;

/**
 * 应答的外层：encrypt 为 true 时 data 是编码后的字符串
 */
public class EncodeRespond {
    private boolean encrypt;
    private JsonElement data;

    public boolean isEncrypt() {
        return encrypt;
    }

    public String getData() {
        return data.getAsString();
    }
}
