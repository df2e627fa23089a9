/*
 * Shared display settings for the Universal Image Loader, plus a displayer that fades each image
 * in. COMM and HEAD both cache in memory and on disk, honor EXIF orientation and stretch to the
 * target size. HEAD differs by its head placeholder drawables, a 100 ms rather than 300 ms start
 * delay, and its CircleDisplayer. CommBitmapDisplayer sets the bitmap and then animates the view's
 * alpha.
 */
package com.support.common.util.image;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.support.R;

public final class ImageOptions {
	
	/**
	 * Each option set creates its Handler while this class is initialized, so the class must first
	 * be used on a thread that has a Looper.
	 */
	public static final DisplayImageOptions COMM = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.client_img_bg)
			.showImageForEmptyUri(R.drawable.client_img_error)
			.showImageOnFail(R.drawable.client_img_error)
			.resetViewBeforeLoading(false)
			.delayBeforeLoading(300)
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.bitmapConfig(Bitmap.Config.ARGB_8888)
			.handler(new Handler())
			.build();
	
	public static final DisplayImageOptions HEAD = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.client_img_head_bg).
			showImageForEmptyUri(R.drawable.client_img_head_error).
			showImageOnFail(R.drawable.client_img_head_error).
			resetViewBeforeLoading(false).
			delayBeforeLoading(100).
			cacheInMemory(true).
			cacheOnDisc(true).
			considerExifParams(true).
			imageScaleType(ImageScaleType.EXACTLY_STRETCHED).
			bitmapConfig(Bitmap.Config.ARGB_8888).
			displayer(new CircleDisplayer()).
			handler(new Handler())
			.build();
	

	static class CommBitmapDisplayer implements BitmapDisplayer {
		
		public CommBitmapDisplayer() {
		}
		
		@SuppressLint("NewApi")
		@Override
		public void display(Bitmap bitmap, ImageAware imageAware,
				LoadedFrom loadedFrom) {
			if (bitmap == null || imageAware == null) {
				return;
			}
			
			imageAware.setImageBitmap(bitmap);
			if (imageAware.getWrappedView() == null) {
				return;
			}
			
			// The fade runs after the bitmap is already set, so the image shows at once at 0.3
			// alpha and reaches full opacity over 200 ms.
			ValueAnimator anim = ObjectAnimator.ofFloat(imageAware.getWrappedView(), "alpha", new float[] { 0.3f, 1.0f });
			anim.setDuration(200);
			anim.start();
		}
	}
}
