/*
 * Logs each image URI under the image utility's tag when its load starts; failed loads log nothing
 * and completion is left to the base listener.
 */
package com.support.common.util.image;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.support.common.util.ImageUtil;
import com.support.common.util.log.LogUtil;

public class CommImageLoadingListener extends SimpleImageLoadingListener {
	
	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
		LogUtil.i(ImageUtil.TAG, imageUri);
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
	}
}
