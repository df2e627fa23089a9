package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;

/**
 * 登录授权 (101)
 */
public class RespLogin extends BaseRespond {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private int userid;
		private String access_token;
		private String openid;
		private String refresh_token;
		private long expires_in;

		public int getUserid() {
			return userid;
		}

		public String getAccess_token() {
			return access_token;
		}

		public String getOpenid() {
			return openid;
		}

		public String getRefresh_token() {
			return refresh_token;
		}

		public long getExpires_in() {
			return expires_in;
		}
	}
}
