package com.galrirex.hgd.bean;

/**
 * What a successful login answers about the user; UserInfoHelper keeps it.
 */
public class LoginInfoBean {
	private String username;
	private String servicecall;
	private int level;
	private String access_token;
	private String openid;
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getServicecall() {
		return servicecall;
	}
	public void setServicecall(String servicecall) {
		this.servicecall = servicecall;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public String getAccess_token() {
		return access_token;
	}
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
	public String getOpenid() {
		return openid;
	}
	public void setOpenid(String openid) {
		this.openid = openid;
	}
}
