/*
 * Reads and writes the signed-in user's details through ShareUtil's static key-value calls.
 * saveLoginInfo stores five fields from a LoginInfoBean under fixed keys. Each getter reads one
 * key back with a default: an empty string for strings, 0 for numbers and true for the visitor
 * flag. The getters' casts assume the stored value has the same type as that default.
 */
package com.galrirex.hgd.biz;

import android.content.Context;

import com.galrirex.hgd.bean.LoginInfoBean;
import com.support.common.util.ShareUtil;

public class UserInfoHelper {

	private Context mContext;

	public UserInfoHelper(Context context) {
		this.mContext = context;
	}

	/**
	 * The keys written here must match those used by the getters and removers: username,
	 * servicecall, level, access_token and openid.
	 */
	public void saveLoginInfo(LoginInfoBean loginInfoBean) {
		ShareUtil.setParam("username", loginInfoBean.getUsername());
		ShareUtil.setParam("servicecall", loginInfoBean.getServicecall());
		ShareUtil.setParam("level", loginInfoBean.getLevel());
		ShareUtil.setParam("access_token", loginInfoBean.getAccess_token());
		ShareUtil.setParam("openid", loginInfoBean.getOpenid());
	}

	public void clearAllLoginInfo() {

		ShareUtil.clear();
	}

	public void clearLoginInfo() {
		ShareUtil.clear();
		ShareUtil.removeData("username");
		ShareUtil.removeData("servicecall");
		ShareUtil.removeData("level");
		ShareUtil.removeData("access_token");
		ShareUtil.removeData("openid");
	}

	public int getCursoid() {
		// Reads the key csorid, which saveLoginInfo does not write, so it gives 0 until that key
		// is stored.
		return (Integer) ShareUtil.getParam("csorid", 0);
	}

	public void removeCursoid() {
		ShareUtil.removeData("csorid");
	}

	public boolean isVisitor() {
		// A missing key counts as a visitor: the result stays true until setVisitor(false) is
		// stored.
		return (Boolean) ShareUtil.getParam("visitor", true);
	}

	public void setVisitor(boolean isVisitor) {
		ShareUtil.setParam("visitor", isVisitor);
	}

	public String getUserName() {

		return (String) ShareUtil.getParam("username", "");
	}

	public void removeUserName() {

		ShareUtil.removeData("username");
	}

	public String getServiceCall() {
		return (String) ShareUtil.getParam("servicecall", "");
	}

	public void removeServiceCall() {

		ShareUtil.removeData("servicecall");
	}

	public int getLevel() {

		return (Integer) ShareUtil.getParam("level", 0);
	}

	public void removeLevel() {

		ShareUtil.removeData("level");
	}

	public String getAccesstoken() {
		return (String) ShareUtil.getParam("access_token", "");
	}

	public void removeAccesstoken() {

		ShareUtil.removeData("access_token");
	}

	public String getOpenId() {
		return (String) ShareUtil.getParam("openid", "");
	}

	public void removeOpenId() {

		ShareUtil.removeData("openid");
	}
}
