/*
 * Drives picking a photo from the gallery or camera and optionally cropping it, using
 * start-for-result request codes. gallery and camera build an intent and hand it to the caller's
 * CropHandler with REQUEST_GALLERY or REQUEST_CAMERA. The caller must relay the activity result to
 * handleResult. That method either launches the crop intent with REQUEST_CUT or reports the final
 * image URI through onPhotoCropped. The CropParams returned by the handler carries the shared
 * state across these steps: the target uri, whether cropping is enabled, the MIME type and the
 * output size and format. Crop output files go in a photo_crop folder under the external cache
 * directory, which clearCacheDir empties.
 */
package com.galrirex.hgd.model;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.support.common.util.FileUtil;
import com.support.common.util.SystemUtil;
import com.support.common.util.log.LogUtil;
import com.galrirex.hgd.R;

import java.io.File;

public class UploadImgHelper {
	public static final String TAG = "UploadImgHelper";

	/**
	 * 打开照相机请求
	 */
	public static final int REQUEST_CAMERA = 101;

	/**
	 * 打开图库请求
	 */
	public static final int REQUEST_GALLERY = 102;

	/**
	 * 打开裁切请求
	 */
	public static final int REQUEST_CUT = 103;

	public static final String CROP_CACHE_FOLDER = "photo_crop";

	/**
	 * Without available external storage, no intent is started and the handler gets onCropFailed
	 * with the no-SD-card message instead.
	 */
	public static void gallery(final CropHandler handler, final CropParams cropParams) {
		if (SystemUtil.isExternalMemoryAvailable()) {
			final Intent intent = buildGalleryIntent(cropParams);
			handler.handleCropIntent(intent, REQUEST_GALLERY);
		} else {
			handler.onCropFailed(getString(cropParams.context, R.string.tip_no_sdcard));
		}
	}

	public static void camera(final CropHandler handler, final CropParams cropParams) {
		if (SystemUtil.isExternalMemoryAvailable()) {
			// refreshUri runs before the intent is built, because the camera intent writes the
			// photo to cropParams.uri through EXTRA_OUTPUT.
			cropParams.refreshUri();
			final Intent intent = buildCameraIntent(cropParams);
			handler.handleCropIntent(intent, REQUEST_CAMERA);
		} else {
			handler.onCropFailed(getString(cropParams.context, R.string.tip_no_sdcard));
		}
	}

	public static void crop(final CropHandler handler, final Uri data, final CropParams cropParams) {
		final Intent intent = buildCropIntent(data, cropParams);
		handler.handleCropIntent(intent, REQUEST_CUT);
	}

	/**
	 * Only runs when the handler is non-null and the result is RESULT_OK; cancelled or failed
	 * results are logged and dropped silently. A gallery result with null data is ignored as well.
	 */
	public static void handleResult(final CropHandler handler, final int requestCode, final int resultCode,
			final Intent data) {
		LogUtil.i(TAG, "requestCode:" + requestCode);
		LogUtil.i(TAG, "resultCode:" + resultCode);
		
		if (handler != null && resultCode == Activity.RESULT_OK) {
			final CropParams cropParams = handler.getCropParams();
			switch (requestCode) {
			case REQUEST_CAMERA:
				if (cropParams.enable) {
					// The camera saved to cropParams.uri, so that value is passed as the crop
					// source. It is read here, before buildCropIntent calls refreshUri again for
					// the crop output.
					crop(handler, cropParams.uri, cropParams);
				} else {
					onCropSuccess(handler, cropParams);
				}
				break;
			case REQUEST_GALLERY:
				if (data != null) {
					if (cropParams.enable) {
						crop(handler, data.getData(), cropParams);
					} else {
						// Without cropping, the picked content URI replaces cropParams.uri, so
						// onPhotoCropped reports the gallery item itself.
						cropParams.uri = data.getData();
						onCropSuccess(handler, cropParams);
					}
				}
				break;
			case REQUEST_CUT:
				// The crop intent asks for no returned data and writes to EXTRA_OUTPUT, so the
				// result is taken from cropParams.uri rather than from the result Intent.
				onCropSuccess(handler, cropParams);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 裁切图片成功的回调
	 */
	private static void onCropSuccess(final CropHandler handler, final CropParams cropParams) {
		handler.onPhotoCropped(cropParams.uri);
	}

	public static Intent buildGalleryIntent(final CropParams cropParams) {
		final Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cropParams.type);
		return intent;
	}

	public static Intent buildCameraIntent(final CropParams cropParams) {
		return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cropParams.uri);
	}

	/**
	 * Requests a square 1:1 crop scaled to outputX by outputY, written to cropParams.uri in
	 * outputFormat. The source image is given by data and cropParams.type. cropParams.uri is read
	 * after refreshUri for the output location.
	 */
	private static Intent buildCropIntent(final Uri data, final CropParams cropParams) {
		cropParams.refreshUri();
		final Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, cropParams.type);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", cropParams.outputX);
		intent.putExtra("outputY", cropParams.outputY);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropParams.uri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", cropParams.outputFormat);
		intent.putExtra("noFaceDetection", true);
		return intent;
	}

	/**
	 * 根据系统时间生成裁剪缓存文件的Uri
	 */
	@SuppressLint("DefaultLocale")
	public static Uri generateUri(final Context context) {
		final File dir = new File(FileUtil.getExternalCacheDir(context).getPath() + File.separator + CROP_CACHE_FOLDER);
		if (!dir.exists()) {
			try {
				dir.mkdir();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
		final String cropFileName = String.format("image-%d.jpg", System.currentTimeMillis());
		final Uri uri = Uri.fromFile(dir).buildUpon().appendPath(cropFileName).build();
		return uri;
	}

	/**
	 * 清空裁剪缓存文件夹
	 */
	public static boolean clearCacheDir(final Context context) {
		// Returns FileUtil.cleanDirectory's result for the crop cache folder.
		return FileUtil.cleanDirectory(new File(FileUtil.getExternalCacheDir(context).getPath() + File.separator + CROP_CACHE_FOLDER));
	}

	public static String getString(final Context context, final int resId) {
		return context.getResources().getString(resId);
	}
}
