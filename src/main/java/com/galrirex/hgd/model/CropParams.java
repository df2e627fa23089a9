/*
 * Mutable set of settings for an image crop request; the constructor fills in defaults and the
 * caller then changes fields one by one. The defaults ask for a square 1:1 crop, output at 288 by
 * 288 in JPEG format, with compression off. uri stays null until refreshUri asks UploadImgHelper
 * for one.
 */
package com.galrirex.hgd.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 裁剪参数
 */
public class CropParams {

    public static final String CROP_TYPE = "image/*";//裁剪类型
    /**
     * The enum's toString gives the constant name, here JPEG.
     */
    public static final String OUTPUT_FORMAT = Bitmap.CompressFormat.JPEG.toString(); // 裁剪文件格式

    public static final int DEFAULT_ASPECT = 1; // 宽高比例
    public static final int DEFAULT_COMPRESS_QUALITY = 90;// 压缩质量
    public static final int DEFAULT_COMPRESS_WIDTH = 640;
    public static final int DEFAULT_COMPRESS_HEIGHT = 854;

    public static final int DEFAULT_OUTPUT = 288;

    public Context context; //上下文
    public Uri uri;//裁剪文件uri
    public String type;//类型 "image/*"
    public String outputFormat; //输出格式

    /**
     * Held as the string "true", not as a boolean.
     */
    public String crop; //是否裁剪
    public boolean scale;
    public boolean returnData;
    public boolean noFaceDetection;
    public boolean scaleUpIfNeeded;

    public boolean enable;
    public boolean rotateToCorrectDirection;
    public boolean compress;//是否压缩图片
    public int compressQuality; //压缩质量
    public int compressWidth;
    public int compressHeight;

    public int aspectX;
    public int aspectY;
    public int outputX;
    public int outputY;


    public CropParams(Context context) {
        //默认值注意手动设置
        this.context = context;
        this.type = CROP_TYPE;

        this.outputFormat = OUTPUT_FORMAT;
        this.crop = "true";
        this.scale = true;
        this.returnData = false;

        this.noFaceDetection = true;
        this.scaleUpIfNeeded = true;
        this.enable = true;

        this.rotateToCorrectDirection = false;//不需要转向

        this.compress = false; //不压缩
        this.compressQuality = DEFAULT_COMPRESS_QUALITY;
        this.compressWidth = DEFAULT_COMPRESS_WIDTH;
        this.compressHeight = DEFAULT_COMPRESS_HEIGHT;

        this.aspectX = DEFAULT_ASPECT; // 裁剪比例
        this.aspectY = DEFAULT_ASPECT; // 裁剪比例
        this.outputX = DEFAULT_OUTPUT; // 输出
        this.outputY = DEFAULT_OUTPUT; // 输出
    }

    /**
     * 重新生成裁剪文件uri
     */
    public void refreshUri() {
        // Must run at least once before uri is read, since the constructor leaves it null.
        this.uri = UploadImgHelper.generateUri(context);
    }

}
