/*
 * Gathers the app version, device ids and details, status bar height and storage state, and wraps
 * a few system actions. The version lookups share getPackageInfo and fall back to 0 or an empty
 * string when it fails. getIMEI saves its result under the key guid in ShareUtil so later calls
 * return the same value.
 */
package com.support.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.support.BaseApp;

import java.util.UUID;

/**
 * 应用和设备信息
 */
public class SystemUtil {

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 when the package info could not be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static String getPadId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 设备码：取不到时用随机UUID，保存后每次相同
     */
    public static String getIMEI(Context context) {
        // A value saved earlier is returned without asking the system again.
        String imei = ShareUtil.getParam("guid", "");
        if (TextUtils.isEmpty(imei)) {
            // getDeviceId can throw, for example without phone permission. The failure leaves the
            // id empty, so a UUID is used.
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imei = tm.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Covers both a thrown call and a null or empty id.
            if (TextUtils.isEmpty(imei)) {
                imei = UUID.randomUUID().toString();
            }
            // Saved so a random UUID stays the same on later calls.
            ShareUtil.setParam("guid", imei);
        }
        return imei;
    }

    /**
     * 型号/系统版本/应用版本
     */
    public static String getDeviceInfo(Context context) {
        return Build.MODEL + "/" + Build.VERSION.RELEASE + "/" + getVersionName(context);
    }

    /**
     * 状态栏高度(px)
     */
    public static int getStateHeight() {
        Context context = BaseApp.getContext();
        // Looks up the system's status_bar_height dimension by name; 0 means no such resource, so
        // 0 is returned.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static boolean isExternalMemoryAvailable() {
        // True only when external storage is mounted read-write; read-only counts as unavailable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void hideSoftInput(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 打开拨号界面
     */
    public static void call(Context context, String tel) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }
}
