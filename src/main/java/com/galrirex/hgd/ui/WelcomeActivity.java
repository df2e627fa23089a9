/*
 * Shows a full-screen portrait splash image, configures the analytics, update and push clients,
 * then routes the user onward after 2.5 seconds. onStart schedules the navigation and onStop
 * cancels it, so it only fires while this screen stays visible. The runnable opens the login
 * screen for visitors or when the stored "csorid" is 0, otherwise the main screen, and then closes
 * the splash.
 */
package com.galrirex.hgd.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.galrirex.hgd.MainFragmentActivity;
import com.galrirex.hgd.R;
import com.galrirex.hgd.biz.UserInfoHelper;
import com.galrirex.hgd.utils.PreferencesUtil;
import com.support.common.util.ShareUtil;

/**
 * 程序启动时的界面
 */
public class WelcomeActivity extends Activity {
	//首次启动标记的键
	private static final String TAG = WelcomeActivity.class.getName();


	/**
	 * Window flags and the no-title feature are set before super.onCreate and setContentView,
	 * because the framework rejects a window feature requested after content is added.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 //去掉Activity上面的状态栏 
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置竖屏
      	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		
		ImageView img = new ImageView(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		img.setBackgroundResource(R.drawable.loadpicture);
		img.setLayoutParams(params);
		setContentView(img);
		//停止统计activity之间的跳转事件
		MobclickAgent.openActivityDurationTrack(false);
		// 不检查更新配置
		UmengUpdateAgent.setUpdateCheckConfig(false);
		// 设置不只在WIFI下更新
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		PushManager.getInstance().initialize(getApplicationContext());
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Removing any pending callback first keeps a repeated onStart from queuing a second
		// navigation; each visit restarts the full 2500 ms wait.
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, 2500);

	}

	@Override
	protected void onStop() {
		// Cancelling here stops a user who left during the delay from being pulled into the next
		// screen later.
		handler.removeCallbacks(runnable);
		super.onStop();
	}

	private final Handler handler = new Handler();
	private Runnable runnable = new Runnable() {

		public void run() {
			boolean isFirst =  PreferencesUtil.getBoolean(WelcomeActivity.this, TAG, true);
			if(isFirst) {
				PreferencesUtil.putBoolean(WelcomeActivity.this, TAG, false);
			}
			
			//判断是否是游客身份或没有登陆
			UserInfoHelper helper = new UserInfoHelper(WelcomeActivity.this);
			
			Intent intent = null;
			// The stored "csorid" must be an Integer for this cast; 0, also the default when
			// nothing is stored, is treated like a visitor and sent to login.
			if(helper.isVisitor() || (Integer)ShareUtil.getParam("csorid", 0) == 0) {
				intent = new Intent(WelcomeActivity.this,LoginActivity.class);
			} else {
				intent = new Intent(WelcomeActivity.this,MainFragmentActivity.class);
			}
			
			startActivity(intent);
			// finish removes the splash, so Back from the next screen does not return here.
			finish();
		}
	};
	


}
