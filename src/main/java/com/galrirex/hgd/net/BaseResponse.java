/*
 * Reads the status code from a reply and marks the reply successful when the code ends in 001.
 */
package com.galrirex.hgd.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求返回的状态码信息
 * 
 */
public class BaseResponse {

	private boolean isSucc;
	private String status;

	public boolean isSucc() {
		return isSucc;
	}

	public void setSucc(boolean isSucc) {
		this.isSucc = isSucc;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Throws JSONException when status is absent. For example, "2001" sets isSucc to true and
	 * "2002" sets it to false.
	 */
	public boolean paser(JSONObject json) throws JSONException {
		status = json.getString("status");
		setIfSuccess();
		return true;
	}

	private void setIfSuccess() {
		if (status.endsWith("001")) // 如果以001结尾，则认为状态码为成功
			isSucc = true;
		else
			isSucc = false;
	}

}
