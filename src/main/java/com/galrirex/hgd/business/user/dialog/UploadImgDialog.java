/*
 * Translucent, untitled dialog offering camera, gallery and cancel choices. Every tap goes through
 * onClick, which forwards a camera or gallery choice to the registered OnUploadListener and then
 * dismisses the dialog. The listener must be set before the user taps, because a tap with no
 * listener only closes the dialog.
 */
package com.galrirex.hgd.business.user.dialog;

import android.content.Context;
import android.view.View;

import com.support.common.dialog.Dialog;
import com.galrirex.hgd.R;

public class UploadImgDialog extends Dialog implements View.OnClickListener {

	public UploadImgDialog(Context context) {
		super(context, R.style.CustomDialog_NoTitle_Translucent);
		setContentView(R.layout.dialog_upload_img);
		init();
	}

	private void init() {
		findViewById(R.id.dialog_tv_camera).setOnClickListener(this);
		findViewById(R.id.dialog_tv_gallery).setOnClickListener(this);
		findViewById(R.id.dialog_tv_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			case R.id.dialog_tv_camera:
				if (mOnUploadListener != null){
					mOnUploadListener.onCamera();
				}
				UploadImgDialog.this.dismiss();
				break;
			case R.id.dialog_tv_gallery:
				if (mOnUploadListener != null){
					mOnUploadListener.onGallery();
				}
				UploadImgDialog.this.dismiss();
				break;
			case R.id.dialog_tv_cancel:
				UploadImgDialog.this.dismiss();
				break;

		}
		
	}
	
	/**
	 * Optional callback; while it is null, camera and gallery taps do nothing but dismiss.
	 */
	private OnUploadListener mOnUploadListener;
	
	public void setOnUploadListener(OnUploadListener onUpdateListener) {
		this.mOnUploadListener = onUpdateListener;
	}

	/**
	 * Implemented by the caller to start the chosen image source; onClick calls the matching
	 * method before dismiss().
	 */
	public interface OnUploadListener {

		void onCamera();

		void onGallery();
	}
}
