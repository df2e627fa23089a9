package com.galrirex.hgd.biz;

import android.content.Context;

import com.galrirex.hgd.bean.LoginInfoBean;
import com.galrirex.hgd.utils.SpUtils;

public class UserInfoHelper {

	private Context mContext;

	public UserInfoHelper(Context context) {
		this.mContext = context;
	}

	/**
	 * Does not write the "visitor" or "csorid" keys. Callers set those separately.
	 */
	public void saveLoginInfo(LoginInfoBean loginInfoBean) {
		SpUtils.put(mContext, "username", loginInfoBean.getUsername());
		SpUtils.put(mContext, "servicecall", loginInfoBean.getServicecall());
		// getLevel casts the stored value to Integer, so the level must be saved as an int.
		SpUtils.put(mContext, "level", loginInfoBean.getLevel());
		SpUtils.put(mContext, "access_token", loginInfoBean.getAccess_token());
		SpUtils.put(mContext, "openid", loginInfoBean.getOpenid());
	}

	public void clearAllLoginInfo() {

		SpUtils.clear(mContext);
	}

	public void clearLoginInfo() {
		SpUtils.clear(mContext);
		SpUtils.remove(mContext, "username");
		SpUtils.remove(mContext, "servicecall");
		SpUtils.remove(mContext, "level");
		SpUtils.remove(mContext, "access_token");
		SpUtils.remove(mContext, "openid");
	}

	public int getCursoid() {
		// Reads "csorid", which nothing in this class writes. The cast assumes an Integer is
		// stored, and 0 comes back when the key is absent.
		return (Integer) SpUtils.get(mContext, "csorid", 0);
	}

	public void removeCursoid() {
		SpUtils.remove(mContext, "csorid");
	}

	public boolean isVisitor() {
		// Returns true when the key has never been written, so a fresh install counts as a
		// visitor.
		return (Boolean) SpUtils.get(mContext, "visitor", true);
	}

	public void setVisitor(boolean isVisitor) {
		SpUtils.put(mContext, "visitor", isVisitor);
	}

	public String getUserName() {

		return (String) SpUtils.get(mContext, "username", "");
	}

	public void removeUserName() {

		SpUtils.remove(mContext, "username");
	}

	public String getServiceCall() {
		return (String) SpUtils.get(mContext, "servicecall", "");
	}

	public void removeServiceCall() {

		SpUtils.remove(mContext, "servicecall");
	}

	public int getLevel() {

		return (Integer) SpUtils.get(mContext, "level", 0);
	}

	public void removeLevel() {

		SpUtils.remove(mContext, "level");
	}

	public String getAccesstoken() {
		return (String) SpUtils.get(mContext, "access_token", "");
	}

	public void removeAccesstoken() {

		SpUtils.remove(mContext, "access_token");
	}

	public String getOpenId() {
		return (String) SpUtils.get(mContext, "openid", "");
	}

	public void removeOpenId() {

		SpUtils.remove(mContext, "openid");
	}
}
