/*
 * Acts as a pass-through screen for tapped notifications: on each resume it reads title, summary,
 * type and sdp from the launching intent, builds an intent for the screen that type belongs to,
 * starts it and finishes itself. Types 1001, 1003 and 1004 go to MainFragmentActivity with
 * different flag extras, 1002 goes to BaseWebViewActivity with a URL taken from sdp, and any other
 * type starts nothing and does not finish.
 */
package com.galrirex.hgd.common;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.galrirex.hgd.MainFragmentActivity;
import com.galrirex.hgd.ui.BaseActivity;
import com.galrirex.hgd.ui.BaseWebViewActivity;
import com.support.common.util.log.LogUtil;

public class NotifierDetailActivity extends BaseActivity {

	private String title;
	private String summary;
	private String sdp;
	private int type;
	private String url;
	private String data;
	
	private Intent intent;
	
	@Override
	protected void setContentId() {
		
	}

	@Override
	protected void initTitleBar() {

	}

	@Override
	protected void initUIView() {
		LogUtil.i(TAG, "");
	}
	
	/**
	 * Returns the field at index pos of a comma-separated sdp, or "" when sdp is empty or has no
	 * comma; for example "a,b" with pos 1 gives "b", and the -1 limit keeps trailing empty fields,
	 * so "a," with pos 1 gives "". A pos past the last field throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String dealSDP(String sdp, int pos) {
		String string = "";
		if (!TextUtils.isEmpty(sdp)) {
			if (sdp.contains(",")) {
				String strs[] = sdp.split(",", -1);
				string = strs[pos];
			}
		}
		return string;
	}

	@Override
	protected void onBackEvent() {

	}

	@Override
	protected void setFrameMargin() {

	}

	@Override
	protected void onUIPaused() {

	}

	@Override
	protected void onUIResumed() {
		// The extras are read again on every resume, so the launching intent must carry the extras
		// that NotifierManager puts on it.
		title = getIntent().getExtras().getString("title");
		summary = getIntent().getExtras().getString("summary");
		type = getIntent().getExtras().getInt("type");
		sdp = getIntent().getExtras().getString("sdp");
		
		LogUtil.i(TAG, "消息type为:------------"+type);
		LogUtil.i(TAG, "消息title为:------------"+title);
		LogUtil.i(TAG, "消息summary为:------------"+summary);
		LogUtil.i(TAG, "消息sdp值为:------------"+sdp);
		switch (type) {
		case 1001:
			// 待确认
			intent = new Intent(this, MainFragmentActivity.class);
			// sdp must be non-null for type 1001; this marker text decides whether the main screen
			// opens asset confirmation or refreshes messages.
			if (sdp.contains("go2AssetConfirmActivity")) {
				intent.putExtra("go2AssetConfirmActivity", true);
			} else {
			intent.putExtra("refreshMessage", true);
			}
			startActivity(intent);
			finish();
			break;
		case 1002:
			// 直播	\点击通知查看直播详情
			intent = new Intent(this, BaseWebViewActivity.class);
			url = dealSDP(sdp, 1);
			intent.putExtra("url", url);
			startActivity(intent);
			finish();
			break;
		case 1003:
			// 待注册
			intent = new Intent(this, MainFragmentActivity.class);
			data = getIntent().getExtras().getString("data");
			intent.putExtra("remindRegister", true);
			intent.putExtra("data", data);
			startActivity(intent);
			finish();
			break;
		case 1004:
			// 止损
			intent = new Intent(this, MainFragmentActivity.class);
			data = getIntent().getExtras().getString("data");
			intent.putExtra("remindRegister", true);
			intent.putExtra("data", "");
			intent.putExtra("sdp", sdp);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onUIDeystoryed() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
}
