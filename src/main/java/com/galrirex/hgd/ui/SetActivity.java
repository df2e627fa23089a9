/*
 * Settings screen with three push toggles (notice, news, notification) and a logout action. The
 * toggles are first filled from stored preferences and then overwritten by the server's mask from
 * request 108. Change listeners are attached only after that, so programmatic setChecked calls
 * send nothing. Each user toggle rewrites one bit of pushStatus and sends the whole mask with
 * request 109; success writes the flags to preferences, and failure restores them from
 * preferences. Logout clears local login state and opens LoginActivity, after request 102 when
 * online and directly when offline or on a network error.
 */
package com.galrirex.hgd.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galrirex.hgd.MainFragmentActivity;
import com.galrirex.hgd.R;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.constant.StatusContanst;
import com.galrirex.hgd.net.BaseRequest;
import com.galrirex.hgd.net.NetManager;
import com.galrirex.hgd.net.RequestHelper;
import com.support.common.util.NetUtils;
import com.galrirex.hgd.utils.PreferencesUtil;
import com.support.common.util.ShareUtil;
import com.galrirex.hgd.utils.StatusJsonUtils;
import com.support.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置信息
 */
public class SetActivity extends BaseFragmentActivity {
	private ToggleButton toggleNotice;
	private ToggleButton toggleNews;
	private ToggleButton toggleNotification;
	private TextView loginoutTv;

	/**
	 * Each flag is 0 or 1 and mirrors one toggle; after a successful set request they are the
	 * values written back to the toggles and preferences.
	 */
	private int noticeFlag;
	private int newsFlag;
	private int notificationFlag;
	/**
	 * Bit 1 (lowest) is notice, bit 2 news and bit 3 notification; the whole value is what request
	 * 109 sends as otaflags.
	 */
	private int pushStatus;

	@Override
	protected void setContentId() {
		this.setContentView(R.layout.activity_set);
	}

	@Override
	protected void initTitleBar() {
		((ImageView) this.findViewById(R.id.home)).setImageResource(R.drawable.icon_return);
		((TextView) this.findViewById(R.id.title)).setText("设置");
		this.findViewById(R.id.addhold).setVisibility(View.GONE);
		this.findViewById(R.id.home).setOnClickListener(this);
	}

	@Override
	protected void initUIView() {
		toggleNotice = (ToggleButton) findViewById(R.id.btn_notice);
		toggleNews = (ToggleButton) findViewById(R.id.btn_news);
		toggleNotification = (ToggleButton) findViewById(R.id.btn_notification);

		// Runs before postGetStatus so the screen shows the stored state until the server answers,
		// while no listener is attached yet.
		initPushStatus();

		loginoutTv = (TextView) findViewById(R.id.loginout_tv);
		loginoutTv.setOnClickListener(this);

		postGetStatus();
	}

	/**
	 * Loads the three flags from preferences, each defaulting to on, and rebuilds pushStatus from
	 * them. It calls setChecked, so it must run while no change listener is attached, as
	 * initUIView and restorePushStatus ensure; otherwise each changed toggle would post a set
	 * request.
	 */
	private void initPushStatus() {
		boolean noticeOn = (Boolean) ShareUtil.getParam("notice_flag", true);
		boolean newsOn = (Boolean) ShareUtil.getParam("news_flag", true);
		boolean notificationOn = (Boolean) ShareUtil.getParam("notification_flag", true);

		toggleNotice.setChecked(noticeOn);
		toggleNews.setChecked(newsOn);
		toggleNotification.setChecked(notificationOn);

		noticeFlag = noticeOn ? 1 : 0;
		newsFlag = newsOn ? 1 : 0;
		notificationFlag = notificationOn ? 1 : 0;
		// The upper 13 bits are always 1, and the last three are notification, news and notice,
		// with notice as the lowest bit, as the server's mask has them. All on gives 65535, and
		// news off gives "1111111111111101" = 65533.
		pushStatus = two2int("1111111111111" + notificationFlag + newsFlag + noticeFlag);
	}

	/**
	 * 获取推送状态
	 */
	private void postGetStatus() {
		// Request 108 takes no parameters; its data field holds the full mask.
		List<AParameter> parameters = new ArrayList<AParameter>();
		BaseRequest request = RequestHelper.createRequest(this, StatusContanst.urlMap.get("108"), parameters, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject arg0) {
				try {
					String status = (String) arg0.get("status");
					String status_code = StatusJsonUtils.getStatusCode(status);
					String status_msg = StatusJsonUtils.getStatusMsg(status);
					// An empty status attaches the listeners before returning, so the toggles keep
					// the stored state.
					if (TextUtils.isEmpty(status)) {
						initCheckedListener();
						return;
					}
					if ("001".equals(status_code)) {
						// Bits are read from the low end: for data 65533, getIndex gives notice 1,
						// news 0 and notification 1.
						pushStatus = arg0.getInt("data");
						noticeFlag = getIndex(pushStatus, 1);
						newsFlag = getIndex(pushStatus, 2);
						notificationFlag = getIndex(pushStatus, 3);

						boolean isNoticeChecked = noticeFlag == 1 ? true : false;
						boolean isNewsChecked = newsFlag == 1 ? true : false;
						boolean isNotificationChecked = notificationFlag == 1 ? true : false;
						// No listener is attached yet, so these calls only update the view.
						toggleNotice.setChecked(isNoticeChecked);
						toggleNews.setChecked(isNewsChecked);
						toggleNotification.setChecked(isNotificationChecked);

						// The server state replaces the stored one, so a later rejected change
						// restores to the server's values.
						ShareUtil.setParam("notice_flag", isNoticeChecked);
						ShareUtil.setParam("news_flag", isNewsChecked);
						ShareUtil.setParam("notification_flag", isNotificationChecked);

					} else {
						ToastUtil.showToast(SetActivity.this, status_msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Listeners are attached only after the server state has been applied. A JSON
				// error still reaches this line; an empty status or a network error attaches
				// them separately.
				initCheckedListener();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				initCheckedListener();
			}
		});

		new NetManager().executeRequest(this, TAG, request);
	}

	/**
	 * Each listener updates one flag, patches that bit into pushStatus and sends the whole mask,
	 * while the toggle keeps its new position as the request runs. setOnCheckedChangeListener
	 * replaces any previous listener, so calling this again does not stack listeners.
	 */
	private void initCheckedListener() {
		toggleNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean arg1) {
				noticeFlag = arg1 ? 1 : 0;
				// With pushStatus 65535, turning notice off gives setIndex(65535, 1, 0) = 65534.
				pushStatus = setIndex(pushStatus, 1, noticeFlag);
				postSetStatus();
			}
		});
		toggleNews.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean arg1) {
				newsFlag = arg1 ? 1 : 0;
				pushStatus = setIndex(pushStatus, 2, newsFlag);
				postSetStatus();

			}
		});
		toggleNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean arg1) {
				notificationFlag = arg1 ? 1 : 0;
				pushStatus = setIndex(pushStatus, 3, notificationFlag);
				postSetStatus();

			}
		});
	}

	/**
	 * 推送设置
	 */
	protected void postSetStatus() {
		List<AParameter> parameters = new ArrayList<AParameter>();
		// The full mask goes out, not only the changed bit, so every request carries all three
		// toggle states.
		parameters.add(new AParameter("otaflags", pushStatus));

		BaseRequest request = RequestHelper.createRequest(this, StatusContanst.urlMap.get("109"), parameters, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject arg0) {
				try {
					String status = (String) arg0.get("status");
					String status_code = StatusJsonUtils.getStatusCode(status);
					String status_msg = StatusJsonUtils.getStatusMsg(status);
					// An empty status ends here with no toast and no preference write, leaving the
					// toggles at their new positions.
					if (TextUtils.isEmpty(status))
						return;
					if ("001".equals(status_code)) {
						// The toggles already match the flags, and setChecked with an unchanged
						// value fires no listener, so these calls confirm the view without sending
						// another request.
						boolean isNoticeChecked = noticeFlag == 1 ? true : false;
						boolean isNewsChecked = newsFlag == 1 ? true : false;
						boolean isNotificationChecked = notificationFlag == 1 ? true : false;
						toggleNotice.setChecked(isNoticeChecked);
						toggleNews.setChecked(isNewsChecked);
						toggleNotification.setChecked(isNotificationChecked);
						ShareUtil.setParam("notice_flag", isNoticeChecked);
						ShareUtil.setParam("news_flag", isNewsChecked);
						ShareUtil.setParam("notification_flag", isNotificationChecked);
						ToastUtil.showToast(SetActivity.this, "推送设置成功");
					} else {
						// On a rejected change the toggles, flags and pushStatus go back to the
						// stored preferences, which are not written.
						restorePushStatus();
						ToastUtil.showToast(SetActivity.this, status_msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				// A network failure reverts the same way as a rejected change.
				restorePushStatus();
				ToastUtil.showToast(SetActivity.this, "推送设置失败");
			}
		});

		new NetManager().executeRequest(this, TAG, request);
	}

	/**
	 * Listeners are removed first because initPushStatus calls setChecked; with them attached,
	 * reverting a toggle would post another set request. They are attached again afterwards.
	 */
	private void restorePushStatus() {
		toggleNotice.setOnCheckedChangeListener(null);
		toggleNews.setOnCheckedChangeListener(null);
		toggleNotification.setOnCheckedChangeListener(null);
		initPushStatus();
		initCheckedListener();
	}

	/**
	 * 用户退出 /102
	 */
	private void loginout() {
		// Offline, logout happens only locally: login info is cleared, visitor mode is set, and
		// push_tag and visitorFirst are both set to true.
		if (!NetUtils.isConnected(this)) {

			infoHelper.clearLoginInfo();
			ShareUtil.setParam("push_tag", true);
			infoHelper.setVisitor(true);
			ToastUtil.showToast(this, "退出登录成功");
			PreferencesUtil.putBoolean(this, "visitorFirst", true);

			Intent intent = new Intent();
			intent.setClass(SetActivity.this, LoginActivity.class);

			new NetManager();
			// Pending requests tagged TAG are cancelled before this screen and the main activity
			// are closed.
			NetManager.cancelAll(TAG);

			MainFragmentActivity.finishActivity();
			startActivity(intent);
			finish();

		} else {
			List<AParameter> params = new ArrayList<AParameter>();
			params.add(new AParameter("rsucid", infoHelper.getCursoid()));
			BaseRequest req = RequestHelper.createRequest(SetActivity.this, StatusContanst.urlMap.get("102"), params, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject arg0) {
					try {
						String status = (String) arg0.get("status");
						String status_code = StatusJsonUtils.getStatusCode(status);
						String status_msg = StatusJsonUtils.getStatusMsg(status);
						if ("001".equals(status_code)) {
							ToastUtil.showToast(SetActivity.this, "退出登录成功");

							infoHelper.clearLoginInfo();
							ShareUtil.setParam("push_tag", true);
							infoHelper.setVisitor(true);
							PreferencesUtil.putBoolean(SetActivity.this, "visitorFirst", true);

							Intent intent = new Intent();
							intent.setClass(SetActivity.this, LoginActivity.class);

							new NetManager();
							NetManager.cancelAll(TAG);

							MainFragmentActivity.finishActivity();
							startActivity(intent);
							finish();

						} else {
							// A non-001 status keeps the user logged in and only shows the
							// server's message.
							ToastUtil.showToast(SetActivity.this, status_msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError arg0) {

					// A network error still logs out locally, the same as the offline path, so an
					// unreachable server does not block logout.
					infoHelper.clearLoginInfo();
					ShareUtil.setParam("push_tag", true);
					infoHelper.setVisitor(true);
					ToastUtil.showToast(SetActivity.this, "退出登录成功");
					PreferencesUtil.putBoolean(SetActivity.this, "visitorFirst", true);

					Intent intent = new Intent();
					intent.setClass(SetActivity.this, LoginActivity.class);

					new NetManager();
					NetManager.cancelAll(TAG);

					MainFragmentActivity.finishActivity();
					startActivity(intent);
					finish();
				}
			});
			NetManager netManager = new NetManager();
			netManager.executeRequest(this, req, TAG);
		}
	}

	/**
	 * Returns the bit at position lastofindex, counted from the right with 1 as the lowest, by
	 * reading the binary string from its end. data needs at least lastofindex binary digits; a
	 * mask built by initPushStatus or setIndex always has 16.
	 */
	private int getIndex(int data, int lastofindex) {
		String binary = Integer.toBinaryString(data);
		return Character.digit(binary.charAt(binary.length() - lastofindex), 2);
	}

	/**
	 * Rebuilds a 16-bit mask. The three low bits come from data, except the one at index, which
	 * takes value; every higher bit is set to 1 whatever data held. Example: setIndex(65535, 2, 0)
	 * builds 1, then 01, then 101 over the loop, giving 1111111111111101 = 65533.
	 */
	private int setIndex(int data, int index, int value) {
		String temp = "";

		for (int i = 1; i < 4; i++) {
			if (i == index) {
				// Prepending puts bit 1 at the right end of temp.
				temp = value + temp;
			} else {
				temp = getIndex(data, i) + temp;
			}
		}

		temp = "1111111111111" + temp;
		System.out.println("temp:" + temp);

		return two2int(temp);
	}

	/**
	 * Reads a binary string most significant digit first, adding digit × 2^j for j from length-1
	 * down to 0; for 101 that is 4 + 0 + 1 = 5. Each character is taken as its offset from '0', so
	 * only the digits 0 and 1 give a binary value, and the compound += narrows the double from
	 * Math.pow back to int.
	 */
	private int two2int(String str) {
		int sum = 0;
		int length = str.length();
		int j = length - 1;
		for (int i = 0; i < length; i++, j--) {
			int tmp = str.charAt(i) - '0';
			sum += tmp * Math.pow(2, j);
		}
		return sum;
	}

	@Override
	protected void onUIPaused() {}

	@Override
	protected void onUIResumed() {}

	@Override
	protected void onUIDeystoryed() {}

	@Override
	protected void onBackEvent() {
		this.finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.home:
			super.onBackPressed();
			break;
		case R.id.loginout_tv:
			// The toast comes first because the online path waits for request 102 before leaving
			// the screen.
			ToastUtil.showToast(this, "正在退出登录，请稍等");
			loginout();
			break;
		default:
			break;
		}
	}

	@Override 
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	protected void setFrameMargin() {
		// Moves the container below the status bar by the inherited statusBarHeight.
		LinearLayout mView = (LinearLayout) findViewById(R.id.linear_container);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mView.getLayoutParams();
		params.topMargin = statusBarHeight;
		mView.setLayoutParams(params);
	}
}
