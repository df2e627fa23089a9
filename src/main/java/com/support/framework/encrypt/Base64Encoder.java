/*
 * Base64-encodes bytes with Android's Base64 in NO_WRAP mode, so the output has no line breaks.
 */
package com.support.framework.encrypt;

import android.util.Base64;

/**
 * Base64编码(不换行)
 */
public class Base64Encoder {

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
