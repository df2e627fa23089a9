/*
 * Receives WeChat SDK callbacks for this app. The intent that starts the activity, and any later
 * intent delivered to it while it is running, goes to the shared API object from
 * ShareWeiXinHelper, which calls back onReq or onResp on this activity. These base callbacks only
 * log; subclasses override onResp to act on results.
 */
package com.galrirex.hgd.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.support.common.util.log.LogUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.galrirex.hgd.model.ShareWeiXinHelper;

public class CommWxActivity extends Activity implements IWXAPIEventHandler{
	protected static final String TAG = "WxActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent(getIntent());
		LogUtil.i(TAG,"onCreate");
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls return this one rather than the
		// one that first launched the activity.
		setIntent(intent);
		handleIntent(intent);
		LogUtil.i(TAG,"onNewIntent");
	}
	
	@Override
	public void onReq(BaseReq req) {
		LogUtil.i(TAG,"onReq");
	}

	private void handleIntent(Intent intent){
		ShareWeiXinHelper.getInstance().getWxApi().handleIntent(intent, this);
	}
	
	@Override
	public void onResp(BaseResp resp) {
		LogUtil.i(TAG,"onResp");
		LogUtil.i(TAG,"errStr:" + resp.errStr);
		LogUtil.i(TAG,"openId:" + resp.openId);
		LogUtil.i(TAG,"errCode:" + resp.errCode);
	}
}
