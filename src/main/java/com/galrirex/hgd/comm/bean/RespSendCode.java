package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;

/**
 * 发送验证码 (901)，data 为用户级别：0 试用用户，1 收费用户
 */
public class RespSendCode extends BaseRespond {
	private int data;

	public int getData() {
		return data;
	}
}
