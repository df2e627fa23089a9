/*
 * Loads network images into ImageViews through the shared Universal Image Loader instance. Head
 * images use round options and other images use common options; each call gets its own
 * CommImageLoadingListener.
 */
package com.support.common.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.support.common.util.image.CommImageLoadingListener;
import com.support.common.util.image.ImageOptions;

/**
 * 网络图片加载
 */
public class ImageUtil {
    public static final String TAG = "ImageUtil";

    /**
     * 圆形头像
     */
    public static void loadHeadImage(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, ImageOptions.HEAD, new CommImageLoadingListener());
    }

    public static void loadImage(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, ImageOptions.COMM, new CommImageLoadingListener());
    }
}
