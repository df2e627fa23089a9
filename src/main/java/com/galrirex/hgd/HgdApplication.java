package com.galrirex.hgd;

import android.content.Intent;

import com.support.BaseApp;
import com.galrirex.hgd.business.main.activity.LoginActivity;
import com.galrirex.hgd.model.ShareSinaHelper;
import com.galrirex.hgd.model.ShareWeiXinHelper;
import com.galrirex.hgd.model.UserInfoHelper;

/**
 * The application: the server address and the personality-test page come from the string
 * resources server_url and test_url.
 */
public class HgdApplication extends BaseApp {

	@Override
	public void onCreate() {
		super.onCreate();
		ShareWeiXinHelper.getInstance().initWX(this);
		ShareSinaHelper.getInstance().initSina(this);
	}

	public static HgdApplication getInstance_2() {
		return (HgdApplication) getInstance();
	}

	@Override
	public String getUrl() {
		return getString(R.string.server_url);
	}

	/** The test page's address up to the customer id, which TestWebviewActivity appends. */
	public String getmTestUrl() {
		return getString(R.string.test_url);
	}

	/**
	 * Clears the stored login and user data, closes every screen and opens the login screen.
	 */
	@Override
	public void loginOut() {
		UserInfoHelper.getInstance().removeUserData();
		finishAllActivity();
		Intent intent = new Intent(this, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
