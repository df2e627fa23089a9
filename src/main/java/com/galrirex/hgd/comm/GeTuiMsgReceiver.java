/*
 * Handles push-service broadcasts keyed by the integer "action" extra. A payload action is parsed
 * as JSON, then either handed to NotifierManager as a notification or, for type 1005, turned into
 * a launch of MainActivity. A client-id action stores the id under "pushtoken" via ShareUtil. Any
 * parse or field error in a payload is caught and logged, so a bad message is dropped without any
 * notification.
 */
package com.galrirex.hgd.comm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.support.common.util.ShareUtil;
import com.support.common.util.log.LogUtil;
import com.galrirex.hgd.business.main.activity.MainActivity;
import com.galrirex.hgd.comm.push.NotifierManager;

import org.json.JSONObject;

public class GeTuiMsgReceiver extends BroadcastReceiver {

	private String TAG = getClass().getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// Bundle.getInt returns 0 for a missing "action" extra, which falls to default and does
		// nothing.
		switch (bundle.getInt("action")) {
		case 10001:
			// push message payload
			byte[] payload = bundle.getByteArray("payload");
			if(payload != null){
				// The bytes are decoded with the platform default charset, which is UTF-8 on
				// Android.
				String data = new String(payload);
				try {
					JSONObject obj = new JSONObject(data);
					System.out.println("ReceiveData"+data.toString());
					LogUtil.i(TAG, "收到消息推送信息");
					if(obj != null){
						LogUtil.i(TAG, obj.toString());
						// getInt and getString throw when a key is absent, so a payload lacking
						// type, title, summary or sdp ends in the catch block. This happens even
						// for type 1005, which never uses those strings.
						int msgType = obj.getInt("type");
						String title = obj.getString("title");
						String summary = obj.getString("summary");
						String sdp = obj.getString("sdp");
						// Types 1001 to 1009, except 1005, all call notify with the same five
						// arguments, and 1003 adds one more; unknown types are ignored.
						switch (msgType) {
						case 1001:
							NotifierManager.getInstance().notify(context, msgType, title, summary, sdp);
							break;

						case 1002:
							NotifierManager.getInstance().notify(context, msgType, title, summary, sdp);
							break;

						case 1003:
							// Only type 1003 passes a sixth argument. It defaults to the empty
							// string when the payload has no "data" key.
							String wlrsdp = "";
							if(obj.has("data")){
								wlrsdp = obj.getString("data");
							}
							NotifierManager.getInstance().notify(context, msgType, title, summary, sdp, wlrsdp);
							break;

						case 1004:
							NotifierManager.getInstance().notify(context, msgType, title, summary, sdp);
							break;

						case 1005:
							// login conflict: bring up the main screen
							intent.putExtra("loginConflict", true);
							// The received intent itself is retargeted at MainActivity, so its
							// existing extras travel along with loginConflict. NEW_TASK is needed
							// because a receiver's context is not an activity.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setClass(context, MainActivity.class);
							context.startActivity(intent);
							break;

						case 1006:
							NotifierManager.getInstance().notify(context, msgType, title, summary, sdp);
							break;

						case 1007:
							NotifierManager.getInstance().notify(context, msgType, title, summary, sdp);
							break;

						case 1008:
							NotifierManager.getInstance().notify(context, msgType, title, summary, sdp);
							break;

						case 1009:
							NotifierManager.getInstance().notify(context, msgType, title, summary, sdp);
							break;

						default:
							break;
						}
					}
				} catch (Exception e) {
					LogUtil.i(TAG, "推送消息解析失败: " + e.toString());
				}
			}

			break;
		case 10002:
			// client id
			String cid = bundle.getString("clientid");
			//pushToken(保存在本地首选项中）
			ShareUtil.setParam("pushtoken", cid);
			updatePushToken(context, cid);
			LogUtil.d(TAG, "pushToken为:--------------" + cid);

			break;
		default:
			break;
		}
	}
	
	private void updatePushToken(Context context, String cid) {
	}
}
