/*
 * Shows a greeting screen. On creation it requests the basic user info, stores it through
 * UserInfoHelper and fills in the name, adviser number, service period and level. Its one action
 * opens TestWebviewActivity as a retest and closes this screen. A back release never closes the
 * screen; two within 2000 ms go to the home screen.
 */
package com.galrirex.hgd.business.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.support.common.util.ToastUtil;
import com.support.framework.base.TitleActivity;
import com.support.framework.net.base.RespondInterface;
import com.support.framework.net.bean.AParameter;
import com.galrirex.hgd.R;
import com.galrirex.hgd.comm.bean.RespUserInfo;
import com.galrirex.hgd.comm.bean.data.UserInfoData;
import com.galrirex.hgd.comm.net.NetUrl;
import com.galrirex.hgd.model.UserInfoHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WelcomeActivity extends TitleActivity implements OnClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		init();
	}
	
	private void init(){
		getTitleHelper().hideRight();
		getTitleHelper().hideLeft();
		getTitleHelper().setTitle("欢迎登陆好股道");
		
		TextView go2tv = (TextView) findViewById(R.id.go2test_tv);
		go2tv.setOnClickListener(this);
		
		username_tv = (TextView) findViewById(R.id.username_tv);
		adviserworkno_tv = (TextView) findViewById(R.id.adviserworkno_tv);
		servicetime_tv = (TextView) findViewById(R.id.servicetime_tv);
		level_tv = (TextView) findViewById(R.id.level_tv);
		requestGetBasicInfoData();
	}

	private TextView username_tv,adviserworkno_tv,servicetime_tv,level_tv;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go2test_tv:
			// KEY_ISRESET true makes the test URL carry isretest=1; this screen finishes so it
			// leaves the back stack.
			Intent intent = new Intent(this, TestWebviewActivity.class);
			intent.putExtra(TestWebviewActivity.KEY_ISRESET, true);
			finish();
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private String id103;
	private void requestGetBasicInfoData(){
		List<AParameter> params = new ArrayList<AParameter>();
		id103 = launchRequest(NetUrl.get("103"), params, RespUserInfo.class, false);
	}
	
	@Override
	public void updateSuccess(String taskId, RespondInterface respond) {
		super.updateSuccess(taskId, respond);
		// A null id103 never matches, so the reply is handled only after the request id is set.
		if(id103!=null && id103.equals(taskId)){
			RespUserInfo respUserInfo = (RespUserInfo) respond;
			UserInfoData data = respUserInfo.getData();
			UserInfoHelper.getInstance().setUserInfo(data);
			username_tv.setText("尊敬的客户,"+data.getUsername());
			adviserworkno_tv.setText("工号"+data.getAdviserworkno());
			// The service period is shown as two dates joined by "-", each reformatted by getDate.
			servicetime_tv.setText(new StringBuilder().append(getDate(data.getServicestart())).append("-").append(getDate(data.getServiceend())).toString());
			level_tv.setText(UserInfoHelper.getInstance().getUserLevelStr());
		}
	}
	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" and keeps only the date as "yyyy/MM/dd"; text that fails to
	 * parse is logged and gives an empty string.
	 */
	private String getDate(String dateStr){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat sd = new SimpleDateFormat("yyyy/MM/dd");
		String nowTime = "";
		try {
			Date date = sdf.parse(dateStr);
			nowTime = sd.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return nowTime;
	}
	/**
	 * ******************************
	 * 屏蔽返回键
	 ********************************/
	private long exitTime;

	/**
	 * The back release is consumed and handed to exitApp, so it never reaches the base dispatch;
	 * other keys pass through.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean ret = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			exitApp();
		} else {
			ret = super.dispatchKeyEvent(event);
		}
		return ret;
	}

	/**
	 * exitTime starts at 0, so the first release always toasts and records the time; a second
	 * within 2000 ms calls displayHome.
	 */
	private void exitApp() {
		// 判断2次点击事件时间
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			ToastUtil.showToast("再按一次回到桌面");
			exitTime = System.currentTimeMillis();
		} else {
			displayHome();
		}
	}

	/**
	 * Starting the home screen in a new task leaves this activity alive in the background.
	 */
	private void displayHome() {
		Intent it = new Intent(Intent.ACTION_MAIN);
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.addCategory(Intent.CATEGORY_HOME);
		startActivity(it);
	}
}
