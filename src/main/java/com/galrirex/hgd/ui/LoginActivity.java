/*
 * Runs a phone-number and SMS-code login screen for the app. onClick checks the input, then either
 * asks the server for a code (sendCode, plus the countdown on the getCode view) or sends the login
 * request (login). The code response sets isGetCode and stores csorid and rsucid in ShareUtil, and
 * login reads both back, so a code request must succeed before login can go on. A successful login
 * saves the returned profile through infoHelper and opens either the main screen or the evaluation
 * web page, using isEvaluationed to choose.
 */
package com.galrirex.hgd.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.igexin.sdk.PushManager;
import com.galrirex.hgd.MainFragmentActivity;
import com.galrirex.hgd.R;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.bean.LoginInfoBean;
import com.galrirex.hgd.biz.CountTimerHelper;
import com.galrirex.hgd.business.main.activity.RiskNoteActivity;
import com.galrirex.hgd.constant.StatusContanst;
import com.galrirex.hgd.dialog.LoginCallPhoneDialog;
import com.galrirex.hgd.net.BaseRequest;
import com.galrirex.hgd.net.NetManager;
import com.galrirex.hgd.net.RequestHelper;
import com.galrirex.hgd.utils.AppUtils;
import com.support.common.util.NetUtils;
import com.galrirex.hgd.utils.PreferencesUtil;
import com.support.common.util.ShareUtil;
import com.galrirex.hgd.utils.StatusJsonUtils;
import com.support.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆界面
 */
@SuppressLint("HandlerLeak")
public class LoginActivity extends BaseActivity {

	/**
	 * The phone and code inputs, the countdown trigger view and the agreement checkbox, all bound
	 * in initUIView.
	 */
	private EditText			edit_phone, edit_code;
	private TextView			getCode;
	private CheckBox			checkBox;

	/**
	 * Copied from the inputs by onClick just before a request is built, so sendCode and login
	 * always use the text that passed validation.
	 */
	private String				phone;
	private String				code;
	
	private CountTimerHelper	helper;
	/**
	 * Passed with the value below to CountTimerHelper, which runs the countdown on the getCode
	 * view.
	 */
	private int					DEFAULT_COUNTDOWN_SECONDS	= 120;
	private int					DEFAUL_INTERAL	= 1;
	/**
	 * Set to true only by a code response whose status code is "001", and never reset in this
	 * class, so one successful request unlocks the login button for the rest of the screen's life.
	 */
	private boolean				isGetCode		= false;

	@Override
	protected void setContentId() {
		setContentView(R.layout.activity_login);
	}
	
	@Override
	protected void initTitleBar() {
		
	}

	@Override
	protected void initUIView() {
		edit_phone = (EditText) findViewById(R.id.telephone);
		edit_code = (EditText) findViewById(R.id.vertifycode);
		getCode = (TextView) findViewById(R.id.getcode);
		checkBox = (CheckBox) findViewById(R.id.customer_checkbox);
		findViewById(R.id.login).setOnClickListener(this);
		findViewById(R.id.getcode).setOnClickListener(this);
		// The helper is given the getCode view and both timing values, and onUIDeystoryed stops
		// it.
		helper = new CountTimerHelper(this, getCode, DEFAULT_COUNTDOWN_SECONDS, DEFAUL_INTERAL);
	}

	@Override
	protected void onUIPaused() {

	}

	@Override
	protected void onUIResumed() {

	}

	@Override
	protected void onUIDeystoryed() {
		// Cancels the requests queued under TAG by sendCode and login, so their callbacks do not
		// reach a destroyed screen, and then stops the countdown.
		NetManager.cancelAll(TAG);
		helper.stop();
	}

	@Override
	protected void onBackEvent() {

	}

	public void agree(View view) {
		// Takes a View so it can serve as a click handler; it opens RiskNoteActivity on top of the
		// login screen.
		Intent intent = new Intent(this, RiskNoteActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login:
			// The checks run in a fixed order (code requested, phone, code, checkbox, network) and
			// break at the first failure, so only one message shows per click.
			if (!isGetCode) {
				ToastUtil.showToast(this, "请先获取验证码");
				break;
			}

			phone = edit_phone.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				ToastUtil.showToast(this, "手机号码不能为空");
				edit_phone.requestFocus();
				break;
			} else if (phone.length() != 11) {
				ToastUtil.showToast(this, "手机号码为11位");
				edit_phone.requestFocus();
				break;
			}
			code = edit_code.getText().toString();
			if (TextUtils.isEmpty(code)) {
				ToastUtil.showToast(this, "验证码不能为空");
				edit_code.requestFocus();
				break;
			} else if (code.length() != 6) {
				ToastUtil.showToast(this, "验证码为6位");
				edit_code.requestFocus();
				break;
			}
			// The checkbox must be ticked on every login attempt; nothing stores its state.
			if (!checkBox.isChecked()) {
				ToastUtil.showToast(this, "您需要确认已阅读风险揭示书");
				break;
			}
			if(!NetUtils.isConnected(this)){
				ToastUtil.showToast(this, getString(R.string.network_not_connected));
				break;
			}
			login();
			break;
		case R.id.getcode:
			phone = edit_phone.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				ToastUtil.showToast(this, "手机号码不能为空");
				edit_phone.requestFocus();
				break;
			} else if (phone.length() != 11) {
				ToastUtil.showToast(this, "手机号码为11位");
				edit_phone.requestFocus();
				break;
			}
			if(!NetUtils.isConnected(this)){
				ToastUtil.showToast(this, getString(R.string.network_not_connected));
				break;
			}
			sendCode();
			// The countdown starts as soon as the request is queued, not when it succeeds, so it
			// runs even if the server rejects the number.
			helper.start();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View convertView, int position, long id) {

	}

	/**
	 * 获取验证码
	 */
	private void sendCode() {
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("mobile", phone));
		params.add(new AParameter("source", "金融终端|示例应用APP|示例网"));
		BaseRequest req = RequestHelper.createRequest(this, Method.POST, StatusContanst.urlMap.get("104"), params, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject json) {
				try {
					// The status must be a String, or the cast throws; an empty status is ignored
					// with no message.
					String status = (String) json.get("status");
					if (!TextUtils.isEmpty(status)) {
						String status_code = StatusJsonUtils.getStatusCode(status);
						String status_msg = StatusJsonUtils.getStatusMsg(status);
						if ("001".equals(status_code)) {
							isGetCode = true;
							// isGetCode is already true at this point, so a missing csorid or
							// rsucid throws JSONException after the flag is set, and the values
							// are then not stored.
							int csorid = json.getInt("csorid");
							int rsucid = json.getInt("rsucid");
							ShareUtil.setParam("csorid", csorid);
							ShareUtil.setParam("rsucid", rsucid);
							ToastUtil.showToast(LoginActivity.this, "验证码已发送");
							// A csorid of 0 opens the same dialog that login shows for this case.
							if(csorid == 0){
								LoginCallPhoneDialog dialog = new LoginCallPhoneDialog(LoginActivity.this);
								dialog.show();
							}
						} else {
							ToastUtil.showToast(LoginActivity.this, status_msg);
						}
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
		new NetManager().executeRequest(LoginActivity.this, req, TAG);
	}

	/**
	 * 登录
	 */
	private void login() {	
		// The default of 0 covers a csorid that was never stored, so a login with no stored
		// successful code response stops here at the dialog.
		int csorid = (int) ShareUtil.getParam("csorid", 0);
		if(csorid == 0){
			LoginCallPhoneDialog dialog = new LoginCallPhoneDialog(LoginActivity.this);
			dialog.show();
			return ;
		}
		List<AParameter> params = new ArrayList<AParameter>();
		params.add(new AParameter("verifycode", code));
		params.add(new AParameter("guid", AppUtils.getDeveiceImei(this)));
		params.add(new AParameter("pushtoken", AppUtils.getPushToken(this)));
		params.add(new AParameter("deviceinfo", AppUtils.getDeviceInfo(this)));
		params.add(new AParameter("pushtag", 1));
		// rsucid comes from the code response; the phone number itself is not sent, so the server
		// links this login to that response through rsucid.
		params.add(new AParameter("rsucid", ShareUtil.getParam("rsucid", 0)));
		BaseRequest req = RequestHelper.createRequest(this, StatusContanst.urlMap.get("101"), params, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject json) {
				try {
					String status = (String) json.get("status");
					String status_code = StatusJsonUtils.getStatusCode(status);
					String status_msg = StatusJsonUtils.getStatusMsg(status);
					if ("001".equals(status_code)) {
						// Push is set up only after a successful login, using the application
						// context so it does not hold this Activity.
						PushManager.getInstance().initialize(LoginActivity.this.getApplicationContext());
						LoginInfoBean bean = new LoginInfoBean();
						bean.setUsername(json.getString("username"));
						bean.setServicecall(json.getString("servicecall"));
						bean.setLevel(json.getInt("level"));
						bean.setAccess_token(json.getString("access_token"));
						bean.setOpenid(json.getString("openid"));
						// The profile is saved before isEvaluationed runs, because the evaluation
						// check and the evaluation URL both read infoHelper.getCursoid().
						infoHelper.saveLoginInfo(bean);
						infoHelper.setVisitor(false);
						Intent intent = new Intent();
						if(isEvaluationed()){//如果已经测评则不需跳转
							intent.setClass(LoginActivity.this, MainFragmentActivity.class);
						}else{
							intent.setClass(LoginActivity.this, EvaluationWebViewActivity.class);
							String url = "http://api.example/evaluation/index?customerid=" + infoHelper.getCursoid();
							intent.putExtra("url", url);
						}
						startActivity(intent);
						// Finishing removes the login screen, so Back from the next screen does
						// not return here.
						finish();		
					} else if("013".equals(status_code)){
						ToastUtil.showToast(LoginActivity.this, "验证码错误，请检查后重新输入");
					}else {
						ToastUtil.showToast(LoginActivity.this, status_msg);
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
		new NetManager().executeRequest(LoginActivity.this, req, TAG);
	}

	/**
	 * 退出
	 */
	@SuppressWarnings("unused")
	private void loginout() {
		List<AParameter> params = new ArrayList<AParameter>();
		BaseRequest req = RequestHelper.createRequest(this, StatusContanst.urlMap.get("102"), params, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject json) {
				try {
					String status = (String) json.get("status");
					String status_code = StatusJsonUtils.getStatusCode(status);
					String status_msg = StatusJsonUtils.getStatusMsg(status);
					if ("001".equals(status_code)) {
						ToastUtil.showToast(LoginActivity.this, "退出登录成功");
						// This clears every ShareUtil value, including csorid and rsucid. The next
						// login then needs a fresh code request.
						ShareUtil.clear();
					} else {
						ToastUtil.showToast(LoginActivity.this, status_msg);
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
		new NetManager().executeRequest(this, req, TAG);
	}

	@Override
	protected void setFrameMargin() {
		
	}
	
	public boolean isEvaluationed(){//是否已经做过测评
		boolean isEvaluationed = false;
		HashMap<String,String> hsMap = new HashMap<String, String>();
		// The "evaluationLog" store keeps a count plus one "user_i" entry per user; the default
		// "999" means no count was ever stored, so the method returns false.
		int logincount = Integer.valueOf(PreferencesUtil.getString(this, "evaluationLog", "logincount", "999"));  //判断存储的用户数量
		if(logincount !=999){
		     // With logincount 2, user_0 and user_1 are read and put into the map as keys; any
		     // entry that is missing becomes "0".
		     for(int i=0;i<logincount;i++){
			   //存储用户cst_csorid
			   hsMap.put(PreferencesUtil.getString(this, "evaluationLog", "user_"+i, "0"), "");
		}

	    // The current cursoid is turned into a String to match the stored keys, so a user counts
	    // as evaluated only if their id was written under one of the first logincount indexes.
	    if(hsMap.containsKey(infoHelper.getCursoid()+"")){ //判断当前用户是否已在本地存储根据csorid该用户已进行过测评则不再跳转到测评页面	    	
	    	isEvaluationed = true;	    	  
	    }}
		return isEvaluationed;
	}
}
