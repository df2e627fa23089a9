/*
 * Handles push service broadcasts, choosing its work by the integer "action" extra. A payload
 * broadcast is parsed as JSON and, if the user check passes, its type becomes a system
 * notification through NotifierManager, with EventBus events for some types. A client-id broadcast
 * saves the id under "pushtoken" in ShareUtil and uploads it to the server path that
 * StatusContanst.urlMap holds under "106". Each onReceive creates a new UserInfoHelper and
 * initializes NetManager before anything else.
 */
package com.galrirex.hgd.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.biz.UserInfoHelper;
import com.galrirex.hgd.comm.push.NotifierManager;
import com.galrirex.hgd.constant.StatusContanst;
import com.galrirex.hgd.idefine.RefreshMessage;
import com.galrirex.hgd.idefine.SetStrategyIsSign;
import com.galrirex.hgd.net.BaseRequest;
import com.galrirex.hgd.net.NetManager;
import com.galrirex.hgd.net.RequestHelper;
import com.support.common.util.log.LogUtil;
import com.support.common.util.ShareUtil;
import com.galrirex.hgd.utils.StatusJsonUtils;
import com.support.common.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GETUI消息广播接收者
 * 
 */
public class GeTuiMsgReceiver extends BroadcastReceiver {
	private String TAG = getClass().getSimpleName();
	
	private UserInfoHelper helper;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		helper = new UserInfoHelper(context);
		NetManager.init(context);
		// A missing "action" key reads as 0 and falls to the default branch.
		int action = bundle.getInt("action");
		switch (action) {
		case 10001:
			// 获取透传数据--------------即是服务器返回的具体的格式消息
			byte[] payload = bundle.getByteArray("payload");
			if (payload != null) {
				String data = new String(payload);
				try {
					boolean pushTag = (boolean) ShareUtil.getParam("push_tag", true);
					boolean noticeFlag = (boolean) ShareUtil.getParam("notice_flag", true);
					boolean newsFlag = (boolean) ShareUtil.getParam("news_flag", true);
					boolean notificationFlag = (boolean) ShareUtil.getParam("notification_flag", true);
						LogUtil.d(TAG, "noticeFlag:"+noticeFlag);
						LogUtil.d(TAG, "noticeFlag:"+newsFlag);
						LogUtil.d(TAG, "noticeFlag:"+notificationFlag);
						// A malformed payload throws here, and the catch below drops the message,
						// so no notification appears.
						JSONObject obj = new JSONObject(data);
						
						LogUtil.d(TAG, data);
						LogUtil.d("ReceiveData", data);
						
						// Messages are acted on only when helper.getCursoid() is positive;
						// otherwise the payload is just logged.
						if(helper.getCursoid() > 0){
							int type;
							String title,summary,sdp;
							LogUtil.i(TAG, "收到消息推送信息");
							if (obj != null) {
								LogUtil.i(TAG, obj.toString());
								// All four fields are required: a missing key throws
								// JSONException, which ends handling through the catch.
								type = obj.getInt("type");
								title = obj.getString("title");
								summary = obj.getString("summary");
								sdp = obj.getString("sdp");
								// Types 1001, 1002 and 1004 always notify, 1003 notifies only when
								// it has a "data" field, and any other type does nothing.
								switch (type) {
								case 1001:
									// 待确认
										EventBus.getDefault().post(new RefreshMessage());
										NotifierManager.getInstance().notify(context, type, title, summary, sdp);
									break;
								case 1002:
									// 直播
										NotifierManager.getInstance().notify(context, type, title, summary, sdp);
									break;
								case 1003:
									// 待注册
									{
										if(obj.has("data")){
											String data1 = obj.getString("data");
											NotifierManager.getInstance().notify(context, type, title, summary, sdp,data1);
										}
									}
									break;
								case 1004:
									// 强制止损
									{
										NotifierManager.getInstance().notify(context, type, title, summary, sdp);
										EventBus.getDefault().post(new SetStrategyIsSign());
									}
									break;
								default:
									break;
								}
							}
					}
				} catch (Exception e) {
				}
			}
			break;
		case 10002:
			// 获取clientid
			String cid = bundle.getString("clientid");
			//存起来
			ShareUtil.setParam("pushtoken", cid);
			// The id is saved locally before the upload, so it is kept even if the request fails.
			updatePushToken(context,cid);
			LogUtil.i(TAG, "pushToken为:--------------" + cid);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Sends the token as parameter "pushtoken"; a status code equal to RESPONSE_OK is only logged,
	 * any other code shows the status message as a toast, and the error listener does nothing.
	 */
	private void updatePushToken(Context context,String pushToken) {

		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("pushtoken", pushToken));

		BaseRequest req = RequestHelper.createRequest(context,
				StatusContanst.urlMap.get("106"), params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							// A missing "status" field throws JSONException, which is only
							// printed.
							String status = (String) response.get("status");
							String status_code = StatusJsonUtils
									.getStatusCode(status);
							String status_msg = StatusJsonUtils
									.getStatusMsg(status);
							if (StatusContanst.RESPONSE_OK.equals(status_code)) {
								LogUtil.i(TAG, "修改PushToken到服务器上-------------"+"成功");
							} else {
								ToastUtil.showToast(context, status_msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
		new NetManager().executeRequest(context, req, TAG);
	}
}
