/*
 * Acts as a notification's tap target: it reads the title, summary, type and sdp extras that
 * NotifierManager puts on its intent. It logs them, then dispatches on type. Most types open
 * MessageCenterActivity with one or more routing extras, and type 1006 opens a web page via
 * goCustomWebActivity. Each handled type then finishes this activity, so it never stays on screen.
 */
package com.galrirex.hgd.comm.push;

import android.content.Intent;
import android.text.TextUtils;

import com.support.common.util.log.LogUtil;
import com.support.framework.base.BaseActivity;
import com.galrirex.hgd.business.stockmessage.activity.MessageCenterActivity;

public class NotifierDetailActivity extends BaseActivity {
	/**
	 * These fields are copied from the launching intent's extras on every resume.
	 */
	private int type;
	private String title;
	private String summary;
	private String sdp;

	private Intent intent;
	private String url;
	private String data;

	private String TAG = this.getClass().getSimpleName();
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The extras are re-read on each onResume, and getExtras must not be null here or the call
		// throws.
		title = this.getIntent().getExtras().getString("title");
		summary = this.getIntent().getExtras().getString("summary");
		type = this.getIntent().getExtras().getInt("type");
		sdp = this.getIntent().getExtras().getString("sdp");
		
		LogUtil.i(TAG, "消息type为:------------" + type);
		LogUtil.i(TAG, "消息title为:------------" + title);
		LogUtil.i(TAG, "消息summary为:------------" + summary);
		LogUtil.i(TAG, "消息sdp值为:------------" + sdp);
		
		// Types without a case start nothing and skip finish, so this activity stays open.
		switch(type){
		
		case 1001:
			intent = new Intent(this,MessageCenterActivity.class);
			// Type 1001 calls contains on sdp, so sdp must be non-null for this case.
			if ( sdp.contains("go2AssetConfirmActivity")){
				intent.putExtra("go2AssetConfirmActivity", true);
			}else{
				intent.putExtra("refreshMessage", true);
			}
			startActivity(intent);
			finish();
			break;
		case 1002:
			intent = new Intent(this,MessageCenterActivity.class);
			// Takes the second comma-separated field. For example, sdp "a,b" gives url "b", and an
			// empty or comma-free sdp gives "".
			url = dealSDP(sdp, 1);
			intent.putExtra("url", url);
			startActivity(intent);
			finish();
			break;
		case 1003:
			intent = new Intent(this,MessageCenterActivity.class);
			// Only type 1003 forwards data. Type 1004 below sends an empty data extra plus the raw
			// sdp.
			data = getIntent().getExtras().getString("data");
			intent.putExtra("remindRegister",true);
			intent.putExtra("data", data);
			startActivity(intent);
			finish();
			break;
		case 1004:
			intent = new Intent(this,MessageCenterActivity.class);
			data = getIntent().getExtras().getString("data");
			intent.putExtra("remindRegister",true);
			intent.putExtra("data", "");
			intent.putExtra("sdp", sdp);
			startActivity(intent);
			finish();
			break;
		case 1006:
			// Type 1006 passes sdp straight to goCustomWebActivity with a fixed title instead of
			// routing through MessageCenterActivity.
			goCustomWebActivity("正文", sdp);
			finish();
			break;
		case 1007:
			intent = new Intent(this,MessageCenterActivity.class);
			data = getIntent().getExtras().getString("data");
			// Types 1007, 1008 and 1009 all produce the same intent with only the
			// go2GetTacticsActivity flag.
			intent.putExtra("go2GetTacticsActivity",true);
			startActivity(intent);
			finish();
			break;
		case 1008:
			intent = new Intent(this,MessageCenterActivity.class);
			data = getIntent().getExtras().getString("data");
			intent.putExtra("go2GetTacticsActivity",true);
			startActivity(intent);
			finish();
			break;
		case 1009:
			intent = new Intent(this,MessageCenterActivity.class);
			data = getIntent().getExtras().getString("data");
			intent.putExtra("go2GetTacticsActivity",true);
			startActivity(intent);
			finish();
			break;
		}

	}

	/**
	 * Returns the field at index, or "" when sdp is empty or has no comma. Trailing empty fields
	 * are kept, so "a," gives "" at index 1.
	 */
	private String dealSDP(String sdp , int index){
		String temp = "";
		if (!TextUtils.isEmpty(sdp)&&sdp.contains(",")){
			String[] sdps = sdp.split(",", -1);
			// The index must be below the field count. With "a,b", index 1 gives "b", and index 2
			// throws ArrayIndexOutOfBoundsException.
			temp = sdps[index];
		}
		return temp;
	}

	
}
