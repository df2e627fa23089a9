/*
 * Instance wrapper over android.util.Log with one method per level; log writes at verbose level.
 */
package com.support.common.util.log;

import android.util.Log;

/**
 * 输出到 android.util.Log
 */
public class Logger {

    public void i(String tag, String message) {
        Log.i(tag, message);
    }

    public void d(String tag, String message) {
        Log.d(tag, message);
    }

    public void w(String tag, String message) {
        Log.w(tag, message);
    }

    public void e(String tag, String message) {
        Log.e(tag, message);
    }

    public void log(String tag, String message) {
        Log.v(tag, message);
    }
}
