/*
 * Encodes request text as Base64 of its UTF-8 bytes and decodes a response's data field the
 * reverse way. NO_WRAP keeps the encoded text on one line.
 */
package com.support.common.util;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * 请求和应答的传输编码：Base64(UTF-8)
 */
public class CodeUtil {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 请求体：json字符串的UTF-8字节的Base64
     */
    public static String getEncodeStr(String s) {
        return Base64.encodeToString(s.getBytes(UTF_8), Base64.NO_WRAP);
    }

    /**
     * 应答：{"encrypt":true,"data":"..."} 中 data 解码后的文字
     */
    public static String getDecodeStr(JSONObject envelope) throws JSONException {
        // Throws JSONException if the envelope has no data field.
        return new String(Base64.decode(envelope.getString("data"), Base64.NO_WRAP), UTF_8);
    }
}
