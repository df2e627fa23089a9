/*
 * Converts bitmaps to bytes and reads them back at reduced size or quality. The file-based
 * compressBitmap decodes only the bounds first, then decodes again with a power-of-two sample
 * size. The Bitmap-based one re-encodes as JPEG at falling quality until the bytes fit the limit,
 * then decodes the result.
 */
package com.support.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片转换和压缩
 */
public class BitmapUtil {

    public static byte[] bmpToByteArray(Bitmap bmp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value has no effect here.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * 读不到时返回null
     */
    public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
        // try-with-resources closes the stream whether decoding succeeds or fails.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 按2的倍数缩小读入，使宽高不超过width、height
     */
    public static Bitmap compressBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the size is read into options; no pixels are loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles until both sides fit. For example, a 4000x3000 image limited to 1000x1000 stops
        // at 4, giving 1000x750.
        while (options.outWidth / sampleSize > width || options.outHeight / sampleSize > height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 降低JPEG质量，使大小不超过maxSize(KB)
     */
    public static Bitmap compressBitmap(Bitmap bitmap, long maxSize) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops by 10 per step and stops at 10 even if the image is still too large. Size
        // is compared in whole KB, so 1.9 KB counts as 1.
        while (out.size() / 1024 > maxSize && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // Returns a new bitmap decoded from the compressed bytes; the input bitmap is left as it
        // is.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }
}
