/*
 * Persists the logged-in user's authorization tokens and profile fields through ShareUtil under
 * fixed string keys, behind one shared instance. setAuthorize and setUserInfo each write one group
 * from server data, and both need non-null data. removeUserData deletes both groups plus an
 * is_test key that nothing here writes. The getters read single keys with a default when the key
 * is absent, and getUserLevelStr maps the stored numeric level to a display label.
 */
package com.galrirex.hgd.model;

import com.support.common.util.ShareUtil;
import com.galrirex.hgd.comm.bean.RespLogin;
import com.galrirex.hgd.comm.bean.data.UserInfoData;

public class UserInfoHelper {

	private UserInfoHelper() {
	}

	public static final UserInfoHelper getInstance() {
		return LazyHolder.INSTANCE;
	}
	
	public void setAuthorize(RespLogin.Data mData){
		ShareUtil.setParam("userid", mData.getUserid());
		ShareUtil.setParam("access_token", mData.getAccess_token());
		ShareUtil.setParam("openid", mData.getOpenid());
		ShareUtil.setParam("refresh_token", mData.getRefresh_token());
		ShareUtil.setParam("expires_in", mData.getExpires_in());
	}
	
	public void setUserInfo(UserInfoData mData){
		ShareUtil.setParam("username", mData.getUsername());
		ShareUtil.setParam("adviserworkno", mData.getAdviserworkno());
		ShareUtil.setParam("servicecall", mData.getServicecall());
		ShareUtil.setParam("level", mData.getLevel());
		ShareUtil.setParam("servicestart", mData.getServicestart());
		ShareUtil.setParam("serviceend", mData.getServiceend());
		ShareUtil.setParam("logo", mData.getLogo());
		ShareUtil.setParam("personalitytype", mData.getPersonalitytype());
		ShareUtil.setParam("pas", mData.getPas());
	}
	
	public void removeUserData(){
		ShareUtil.removeData("userid");
		ShareUtil.removeData("access_token");
		ShareUtil.removeData("openid");
		ShareUtil.removeData("refresh_token");
		ShareUtil.removeData("expires_in");
		
		ShareUtil.removeData("username");
		ShareUtil.removeData("adviserworkno");
		ShareUtil.removeData("servicecall");
		ShareUtil.removeData("level");
		ShareUtil.removeData("servicestart");
		ShareUtil.removeData("serviceend");
		ShareUtil.removeData("logo");
		ShareUtil.removeData("personalitytype");
		ShareUtil.removeData("pas");
		ShareUtil.removeData("is_test");
	}
	
	public void setLogo(String logo) {
		ShareUtil.setParam("logo", logo);
	}

	public String getLogo() {
		// The "" default makes an absent logo come back as an empty string, and the same pattern
		// applies to the other string getters.
		return ShareUtil.getParam("logo", "").toString();
	}
	
	public String getServiceCall() {
		return ShareUtil.getParam("servicecall", "").toString();
	}
	
	public String getUserName() {
		return ShareUtil.getParam("username", "").toString();
	}
	
	public int getUserLevel() {
		// The Integer cast assumes level was stored as an int; an absent key yields the default 0.
		return (Integer)ShareUtil.getParam("level", 0);
	}

	/**
	 * 是否登录
	 */
	public boolean isLogined() {
		// The login state rests only on a stored non-zero userid; 0, the default for an absent
		// key, means logged out.
		int id = ShareUtil.getParam("userid", 0);
		return id != 0;
	}

	public void setPas(String pas) {
		ShareUtil.setParam("pas", pas);
	}
	
	public String getPas() {
		return ShareUtil.getParam("pas", "").toString();
	}
	
	public void setPersonalityType(String result) {
		ShareUtil.setParam("personalitytype", result);
	}
	
	public String getPersonalityType() {
		return ShareUtil.getParam("personalitytype", "").toString();
	}
	
	/**
	 * Levels not listed in the switch, for example 9, keep the initial label, which is the same
	 * one level 0 gets.
	 */
	public String getUserLevelStr() {
		String str = "游客";
		int userLevel = getUserLevel();
		switch (userLevel) {
		case 0:
			str = "游客";
			break;
		case 1:
			str = "注册用户";
			break;
		case 2:
			str = "手机用户";
			break;
		case 3:
			str = "金蟾营";
			break;
		case 4:
			str = "金蟾绅";
			break;
		case 5:
			str = "金蟾王";
			break;
		case 6:
			str = "九五金蟾";
			break;
		case 7:
			str = "368(体验版)";
			break;
		case 8:
			str = "998(体验版)";
			break;
		case 98:
			str = "体验用户";
			break;
		case 99:
			str = "公司内部员工";
			break;
		}
		return str;
	}
	
	private static class LazyHolder {
		private static final UserInfoHelper INSTANCE = new UserInfoHelper();
	}
}
