package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;

/**
 * 上传头像 (107)，data 为头像地址
 */
public class RespUploadLogo extends BaseRespond {
	private String data;

	public String getData() {
		return data;
	}
}
