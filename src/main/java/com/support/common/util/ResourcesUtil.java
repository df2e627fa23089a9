/*
 * Converts dp to pixels and reads display metrics and strings through the application context from
 * BaseApp.
 */
package com.support.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.support.BaseApp;

/**
 * 资源和尺寸
 */
public class ResourcesUtil {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 1.5 is 7.5,
        // plus 0.5 gives 8.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static DisplayMetrics getDisplayMetrics() {
        return BaseApp.getContext().getResources().getDisplayMetrics();
    }

    public static String getString(int resId) {
        return BaseApp.getContext().getString(resId);
    }
}
