/*
 * Builds file paths under the app's storage folders, empties directories, and uploads an image.
 * Root paths come from external storage and Config.COMPANY_NAME. getDiskCacheDir prefers the
 * external cache when storage is mounted and otherwise uses the internal cache. uploadImg encodes
 * a bitmap as JPEG Base64 and sends it through the OkHttp builder.
 */
package com.support.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Base64;

import com.support.Config;
import com.support.framework.net.bean.AParameter;
import com.support.framework.net.okhttp3.OkHttpUtils;
import com.support.framework.net.okhttp3.callback.RespondInterfaceCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件路径和上传
 */
public class FileUtil {
    /** 应用在外部存储上的根目录，以分隔符结尾 */
    public static final String FILE_ROOT = Environment.getExternalStorageDirectory().getPath() + File.separator
            + Config.COMPANY_NAME + File.separator;
    /** SharedPreferences的文件名 */
    public static final String SHAREPRE_CACHE_NAME = Config.COMPANY_NAME + "_share";

    /**
     * 地址最后一个"/"之后的部分
     */
    public static String getFileName(String url) {
        // With no slash, lastIndexOf gives -1 and the whole string is returned; a URL ending in a
        // slash gives an empty name.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }

    /**
     * 删除目录下的所有文件和子目录，目录本身保留
     */
    public static boolean cleanDirectory(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a directory or cannot be read.
        if (files == null) {
            return false;
        }
        boolean result = true;
        for (File file : files) {
            if (file.isDirectory()) {
                // Subdirectories are emptied first because delete only removes empty ones. result
                // turns false if any deletion fails, but the loop goes on.
                result &= cleanDirectory(file);
            }
            result &= file.delete();
        }
        return result;
    }

    /**
     * 缓存目录(有外部存储时用外部的)下 dirName/fileName，目录不存在时创建
     */
    public static File getDiskCacheDir(Context context, String dirName, String fileName) {
        // getExternalCacheDir can be null even when storage is mounted, hence the second check.
        File cacheDir = SystemUtil.isExternalMemoryAvailable() && context.getExternalCacheDir() != null
                ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(cacheDir, dirName);
        // mkdirs does nothing if the directory exists; its result is not checked.
        dir.mkdirs();
        return new File(dir, fileName);
    }

    /**
     * 上传图片：JPEG的Base64作为参数"logo"，与其他请求同样发出
     */
    public static void uploadImg(String url, Bitmap bitmap, RespondInterfaceCallBack callBack) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        List<AParameter> params = new ArrayList<AParameter>();
        params.add(new AParameter("logo", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)));
        // The request id comes from StringUtil.getSerialNumber, and the callback receives the
        // response.
        OkHttpUtils.postString().url(url).params(params).id(StringUtil.getSerialNumber()).build().execute(callBack);
    }
}
