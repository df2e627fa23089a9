/*
 * Wraps the WeChat SDK behind one shared instance to send a text or webpage share. initWX must run
 * before shareToWechat or isInstalledWX, since it stores the Context and creates and registers the
 * IWXAPI those methods use. shareToWechat checks the client first and shows a toast if WeChat is
 * missing. Otherwise it builds a WXMediaMessage with the launcher icon as thumbnail and sends it
 * to the given scene.
 */
package com.galrirex.hgd.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.support.common.util.BitmapUtil;
import com.support.common.util.ResourcesUtil;
import com.support.common.util.StringUtil;
import com.support.common.util.ToastUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.galrirex.hgd.R;

public class ShareWeiXinHelper {
	public static final int SHARE_TEXT = 0;
	public static final int SHARE_WEB = 1;
	
	public static boolean isWXLogin;
	public static String WX_CODE;

	private IWXAPI wxApi;
	private Context mContext;
	
	private ShareWeiXinHelper() {
	}

	public static final ShareWeiXinHelper getInstance() {
		return LazyHolder.INSTANCE;
	}
	
	/**
	 * 分享到微信
	 * @param scene 分享会话类型(好友会话,朋友圈,收藏)
	 * @param shareWhat
	 * @param webpageUrl
	 * @param title
	 * @param description
	 */
	public void shareToWechat(int scene, int shareWhat,String webpageUrl,String title,String description){
		if(!isInstalledWX()){
			ToastUtil.showToast(ResourcesUtil.getString(R.string.hint_installed_wx));
		}else{
			
			WXMediaMessage msg = new WXMediaMessage();
			
			if(shareWhat == SHARE_TEXT){
				WXTextObject textObj = new WXTextObject();
				textObj.text = description;
				msg.mediaObject = textObj;
			}else{
				WXWebpageObject webpage =new WXWebpageObject();
				webpage.webpageUrl= webpageUrl;
				msg.mediaObject = webpage;
			}
			msg.title = title;
			msg.description = description;
			Bitmap thumb = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher);
			msg.thumbData = BitmapUtil.bmpToByteArray(thumb);
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// StringUtil.getSerialNumber supplies the transaction id that identifies this request.
			req.transaction = StringUtil.getSerialNumber();
			req.message = msg;
			req.scene = scene;
			wxApi.sendReq(req);
		}
    }
	
	public boolean isInstalledWX(){
		// Both checks must pass, so an installed client that reports no API support is treated
		// like a missing one.
		return wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI(); 
	}
	
	/**
	 * 注册微信
	 * @param context
	 */
	public void initWX(final Context context){
 		mContext = context;
		wxApi = WXAPIFactory.createWXAPI(mContext, null);
		System.out.println("ConstantValue.WX_APP_ID:YOUR_WX_APP_ID");
		wxApi.registerApp("YOUR_WX_APP_ID");
	}
	
	public IWXAPI getWxApi() {
		return wxApi;
	}

	private static class LazyHolder {
		private static final ShareWeiXinHelper INSTANCE = new ShareWeiXinHelper();
	}
}
