/*
 * Logs the user in either by account and password or by phone number and SMS code. On success it
 * stores the returned user id and tokens through ShareUtil and opens MainActivity. A stored
 * nonzero userid skips this screen at startup, and an intent flagged with KEY_ISOUTOFSERVICE shows
 * a service-expired notice, both on creation and in onNewIntent. launchRequest returns task ids
 * (id101 for login, id901 for the code request), which let updateSuccess and updateFailed tell the
 * replies apart. A Handler-driven countdown on the code button limits code requests to one per
 * minute.
 */
package com.galrirex.hgd.business.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.support.common.util.ShareUtil;
import com.support.common.util.SystemUtil;
import com.support.common.util.ToastUtil;
import com.support.framework.base.TitleActivity;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.bean.RespLogin;
import com.galrirex.hgd.comm.bean.RespSendCode;
import com.galrirex.hgd.comm.dialog.CommWarmPromptDialog;
import com.galrirex.hgd.comm.net.NetUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * 登陆窗口
 */
public class LoginActivity extends TitleActivity implements OnClickListener {
	public static final String KEY_ISOUTOFSERVICE = "isoutofservice";
	private int mLoginType = 0; // 0为密码登陆; 1为验证码登陆
	private TextView hintTv1;
	private TextView hintTv2;
	private TextView tab1Tv;
	private TextView tab2Tv;
	private TextView revealingTv;
	private EditText inputEdt1;
	private EditText inputEdt2;
	private TextView getCodeTv;
	private TextView confirmTv;
	private CheckBox agreeCb;
	private String id101;
	private String id901;
	private int mUserLevel;
	/**
	 * Seconds left on the code-button countdown. The value 60 means no countdown is running, and
	 * sendAuthCode checks for that before sending.
	 */
	private int mTime = 60;
	private Intent mIntent;
	Handler handler = new Handler();
	protected long REFRESH_DELAY = 1000;
	/**
	 * Each tick shows the current value and then decrements it. Starting at 60, the button reads
	 * 60秒, 59秒 and so on down to 2秒. On the tick that shows 1秒 the count reaches 0, so the same
	 * run resets the label to 获得验证码 and mTime to 60, and posts no further tick.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			getCodeTv.setText(mTime + "秒");
			mTime--;
			if (mTime == 0) {
				getCodeTv.setText("获得验证码");
				mTime = 60;
			} else {
				handler.postDelayed(this, REFRESH_DELAY);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		getTitleHelper().hideTitle();
		init();
		if (isLogin()) {
			go2MainActivity();
		}
		isShowOutTimeDialog(getIntent());
	}

	/** 是否显示出服务已到期dialog */
	private void isShowOutTimeDialog(Intent intent) {
		// The intent is kept in mIntent. The notice appears only when the extra is present and
		// true, so an absent extra and a false one both do nothing.
		mIntent = intent;
		if (mIntent.hasExtra(KEY_ISOUTOFSERVICE)) {
			boolean isOut = mIntent.getBooleanExtra(KEY_ISOUTOFSERVICE, false);
			if (isOut) {
				CommWarmPromptDialog dialog = new CommWarmPromptDialog(this);
				dialog.setContent("尊敬的客户，您的服务已到期！感恩您的加入让我们更清醒地意识自身不足，未能达到您的预期我们深感抱歉。不忘初心，方得始终。祝福您在未来的股海驰骋中一帆风顺、快乐常伴。如您需要继续享受服务，请联系您的投资顾问！");
				dialog.setConfirm("已结束服务，请确认并退出");
				dialog.show();
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		isShowOutTimeDialog(intent);
		super.onNewIntent(intent);
	}

	private void init() {
		hintTv1 = (TextView) findViewById(R.id.hint1_tv);
		hintTv2 = (TextView) findViewById(R.id.hint2_tv);
		tab1Tv = (TextView) findViewById(R.id.tab1_tv);
		tab2Tv = (TextView) findViewById(R.id.tab2_tv);
		getCodeTv = (TextView) findViewById(R.id.getcode_tv);
		agreeCb = (CheckBox) findViewById(R.id.agree_cb);
		revealingTv = (TextView) findViewById(R.id.agree_tv);
		confirmTv = (TextView) findViewById(R.id.confirm_tv);
		inputEdt1 = (EditText) findViewById(R.id.input_edt1);
		inputEdt2 = (EditText) findViewById(R.id.input_edt2);
		confirmTv.setOnClickListener(this);
		tab1Tv.setOnClickListener(this);
		tab2Tv.setOnClickListener(this);
		getCodeTv.setOnClickListener(this);
		revealingTv.setOnClickListener(this);
	}

	private void request101() {
		List<AParameter> params = new ArrayList<>();
		params.add(new AParameter("ver", "2.0.0"));
		params.add(new AParameter("codex", inputEdt1.getText().toString()));
		params.add(new AParameter("codey", inputEdt2.getText().toString()));
		params.add(new AParameter("imei", SystemUtil.getIMEI(this)));
		params.add(new AParameter("pushtoken", SystemUtil.getIMEI(this)));
		params.add(new AParameter("deviceinfo", SystemUtil.getIMEI(this)));
		// The returned task id is kept so the callbacks can match the reply to this request; a new
		// login attempt overwrites it.
		id101 = launchRequest(NetUrl.get("101"), params, RespLogin.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab1_tv:
			mLoginType = 0;
			changeTab();
			break;
		case R.id.tab2_tv:
			mLoginType = 1;
			changeTab();
			break;
		case R.id.getcode_tv:
			// Only the length of the first field is checked here, requiring exactly 11 characters,
			// before a code is requested.
			if (inputEdt1.getText().toString().length() == 11) {
				sendAuthCode();
			} else {
				ToastUtil.showToast("请输入正确手机号");
			}
			break;
		// Checks run in order and stop at the first failure: agreement box, empty first field,
		// empty second field, then for code login an 11-character phone and a 6-character code.
		// Password login has no length checks, so any nonempty pair is sent.
		case R.id.confirm_tv:
			if (!agreeCb.isChecked()) {
				ToastUtil.showToast("请勾选风险协议");
				break;
			}
			if (inputEdt1.getText().length() == 0) {
				if (mLoginType == 0) {
					ToastUtil.showToast("请输入用户名");
					inputEdt1.requestFocus();
				} else {
					ToastUtil.showToast("请输入手机号");
					inputEdt1.requestFocus();
				}
				break;
			}
			if (inputEdt2.getText().length() == 0) {
				if (mLoginType == 0) {
					ToastUtil.showToast("请输入密码");
					inputEdt2.requestFocus();
				} else {
					ToastUtil.showToast("请输入验证码");
					inputEdt2.requestFocus();
				}
				break;
			}
			if (mLoginType == 1) {
				if (inputEdt1.getText().length() != 11) {
					ToastUtil.showToast("请输入正确的手机号码");
					inputEdt1.requestFocus();
					break;
				}
			}
			if (mLoginType == 1) {
				if (inputEdt2.getText().length() != 6) {
					ToastUtil.showToast("请输入6位验证码");
					break;
				}
			}
			request101();
			break;
		case R.id.agree_tv:
			go2Agreement();
			break;
		}
	}

	private void go2Agreement() {
		gotoActivity(RiskNoteActivity.class);
	}

	private void changeTab() {
		// The second field is cleared on every switch, so its text never carries between password
		// and code mode. It is masked only in password mode, and the get-code button shows only in
		// code mode.
		if (mLoginType == 0) {
			hintTv1.setText("用户名");
			hintTv2.setText("密码");
			inputEdt2.setText("");
			inputEdt2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			tab1Tv.setTextColor(getResColors(R.color.text_white));
			tab2Tv.setTextColor(getResColors(R.color.text_orange));
			getCodeTv.setVisibility(View.GONE);
		} else {
			hintTv1.setText("预留手机号码");
			hintTv2.setText("验证码");
			inputEdt2.setText("");
			inputEdt2.setInputType(InputType.TYPE_CLASS_TEXT);
			tab1Tv.setTextColor(getResColors(R.color.text_orange));
			tab2Tv.setTextColor(getResColors(R.color.text_white));
			getCodeTv.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void updateSuccess(String taskId, RespondInterface respond) {
		super.updateSuccess(taskId, respond);
		if (taskId.equals(id101)) {
			RespLogin resp = (RespLogin) respond;
			// A status ending in "001" counts as success; any other status that reaches this
			// method is ignored, for both requests.
			if (resp.getStatus().endsWith("001")) {
				RespLogin.Data data = resp.getData();
				// The saved userid is what isLogin reads on the next start to skip this screen.
				ShareUtil.setParam("userid", data.getUserid());
				ShareUtil.setParam("access_token", data.getAccess_token());
				ShareUtil.setParam("openid", data.getOpenid());
				ShareUtil.setParam("refresh_token", data.getRefresh_token());
				ShareUtil.setParam("expires_in", data.getExpires_in());
				go2MainActivity();
			}
		} else if (taskId.equals(id901)) {
			RespSendCode resp = (RespSendCode) respond;
			if (resp.getStatus().endsWith("001")) {
				mUserLevel = resp.getData(); // mUserLevel 0为试用用户, 1为收费用户
				// The only action taken on a trial result here is this toast.
				if (mUserLevel == 0) {
					ToastUtil.showToast("此APP只允许收费用户登录");
				}
			}
		}
	}

	/** 判断是否已登录 */
	private boolean isLogin() {
		// ShareUtil returns 0 when no userid was saved, so any nonzero value counts as logged in.
		int userid = ShareUtil.getParam("userid", 0);
		if (userid != 0) {
			return true;
		} else {
			return false;
		}
	}

	private void go2MainActivity() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	@Override
	protected void onDestroy() {
		// Removes a pending countdown tick so the runnable does not touch getCodeTv after the
		// activity is destroyed.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	private void sendAuthCode() {
		// Blocks a second code request until the countdown ends. The countdown starts before the
		// server answers and is reset if the request fails.
		if (mTime != 60) { // 验证码已经发送
			ToastUtil.showToast("验证码已经发送");
			return;
		}
		// Posts the first tick at once, so the button shows 60秒 before the server replies.
		handler.postDelayed(runnable, 0);
		List<AParameter> params = new ArrayList<>();
		params.add(new AParameter("mobile", inputEdt1.getText().toString()));
		params.add(new AParameter("source", "金融终端|示例应用APP|示例网"));
		id901 = launchRequest(NetUrl.get("901"), params, RespSendCode.class, false);
	}

	@Override
	public void updateFailed(String taskId, RespondInterface respond, String operate) {
		// Only login failures are handled here: status ending in "004" shows the credential
		// message, other statuses go to the default handling. A failed code request stops the
		// countdown and gets the default handling; failures of other tasks get no handling.
		if (taskId == id101) {
			if (respond.getStatus().endsWith("004")) {
				ToastUtil.showToast("密码或账号手机号错误，登录不成功!");
			} else {
				super.updateFailed(taskId, respond, operate);
			}
		} else if (taskId.equals(id901)) {
			handler.removeCallbacks(runnable);
			// Setting mTime back to 60 is what lets sendAuthCode accept a new request.
			mTime = 60;
			getCodeTv.setText("获得验证码");
			super.updateFailed(taskId, respond, operate);
		}
	}
}
