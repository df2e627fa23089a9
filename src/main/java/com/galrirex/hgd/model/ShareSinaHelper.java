/*
 * Wraps the Weibo share SDK behind one shared instance to send a webpage share and to show a toast
 * for the share result. initSina must run first, because every other method uses the API object
 * and the Context it stores. shareWeb builds a WebpageObject, then checks the API level the
 * installed Weibo app reports. At 10351 or above it sends a multi-message request; below that it
 * sends a single-message request. If Weibo is not installed or not supported, it only shows a
 * hint. onResponse is fed the SDK's reply and turns result codes 0, 1 and 2 into success,
 * cancelled and failed toasts.
 */
package com.galrirex.hgd.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MusicObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.VoiceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.support.common.util.ResourcesUtil;
import com.support.common.util.ToastUtil;
import com.galrirex.hgd.R;

public class ShareSinaHelper {
	
	public static final int SHARE_CLIENT = 1;
	public static final int SHARE_ALL_IN_ONE = 2;

	private IWeiboShareAPI mWeiboShareAPI;

	private Context mContext;

	private ShareSinaHelper() {
	}

	public static final ShareSinaHelper getInstance() {
		return LazyHolder.INSTANCE;
	}

	public void initSina(final Context context) {
		mContext = context;
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
		mWeiboShareAPI.registerApp();
	}
	
	/**
	 * A null response, or any code other than 0, 1 or 2, shows nothing.
	 */
	public void onResponse(BaseResponse baseResp) {
		if (baseResp != null) {
			switch (baseResp.errCode) {
			case 0:
				ToastUtil.showToast(getString(R.string.share_success));
				break;
			case 1:
				ToastUtil.showToast(getString(R.string.share_canceled));
				break;
			case 2:
				ToastUtil.showToast(getString(R.string.share_failed));
				break;
			}
		}
	}

	public void shareWeb(final Activity act, String title, String desc, String url) {
		WebpageObject webpageObj = getWebpageObj(title, desc, url);
		// isWeiboAppSupportAPI is false when the client cannot take share requests, so
		// getWeiboAppSupportAPI is only consulted once that check passes.
		if (mWeiboShareAPI.isWeiboAppSupportAPI()) {// 判断sdk的版本
			int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
			if (supportApi >= 10351) {
				sendMultiMessage(act, null, null, webpageObj, null, null, null);
			} else {
				sendSingleMessage(act, null, null, webpageObj, null, null, null);
			}
		} else {
			// 没有安装微博
			ToastUtil.showToast(ResourcesUtil.getString(R.string.hint_installed_sina));
		}
	}

	/**
	 * 发送一条单媒体微博，用于不支持多媒体消息的微博版本
	 */
	private void sendSingleMessage(Activity act, TextObject textO, ImageObject imgO, WebpageObject webO, MusicObject musicO, VideoObject videoO, VoiceObject voiceO) {
		// 1. 初始化微博的分享消息
		WeiboMessage weiboMessage = new WeiboMessage();
		// 创建消息时绘制文字，需要显示文字时添加
		if (textO != null) {
			weiboMessage.mediaObject = textO;
		}
		// 添加图片
		if (imgO != null) {
			weiboMessage.mediaObject = imgO;
		}
		// 添加Web页面
		if (webO != null) {
			weiboMessage.mediaObject = webO;
		}
		// 创建消息时绘制音乐，需要播放音乐时添加
		if (musicO != null) {
			weiboMessage.mediaObject = musicO;
		}
		if (videoO != null) {
			weiboMessage.mediaObject = videoO;
		}

		 // 2. 初始化从第三方到微博的消息请求
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.message = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面
		mWeiboShareAPI.sendRequest(act, request);
	}

	/**
	 * 发送一条多媒体微博
	 */
	private void sendMultiMessage(Activity act, TextObject textO, ImageObject imgO, WebpageObject webO, MusicObject musicO, VideoObject videoO, VoiceObject voiceO) {
		// 1. 初始化微博的分享消息
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		if (textO != null) {
			weiboMessage.textObject = textO;
		}

		if (imgO != null) {
			weiboMessage.imageObject = imgO;
		}

		// 添加Web页面
		if (webO != null) {
			weiboMessage.mediaObject = webO;
		}
		// 创建消息时绘制音乐，需要播放音乐时添加
		if (musicO != null) {
			weiboMessage.mediaObject = musicO;
		}
		if (videoO != null) {
			weiboMessage.mediaObject = videoO;
		}
		if (voiceO != null) {
			weiboMessage.mediaObject = voiceO;
		}

		// 2. 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面
		mWeiboShareAPI.sendRequest(act, request);
	}

	/**
	 * 创建多媒体分享信息</br>分享web
	 */
	public WebpageObject getWebpageObj(String title, String desc, String url) {
		WebpageObject mediaObject = new WebpageObject();
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = title;
		mediaObject.description = desc;
		// 设置缩略图
		Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher);
		mediaObject.setThumbImage(bitmap);
		mediaObject.actionUrl = url;
		mediaObject.defaultText = "Webpage 默认文案";
		return mediaObject;
	}

	public IWeiboShareAPI getSinaApi(){
		return mWeiboShareAPI;
	}
	
	/**
	 * 判断微博客户端是否支持分享
	 */
	public boolean isWeiboAppSupportAPI(){
		return mWeiboShareAPI.isWeiboAppSupportAPI();
	}
	
	public int getWeiboAppSupportAPI(){
		return mWeiboShareAPI.getWeiboAppSupportAPI();
	}
	
	/**
	 * Reads the string from the Context stored by initSina, so it throws a NullPointerException if
	 * initSina has not run.
	 */
	public String getString(int resId) {
		return mContext.getResources().getString(resId);
	}
	
	private static class LazyHolder {
		private static final ShareSinaHelper INSTANCE = new ShareSinaHelper();
	}
}
