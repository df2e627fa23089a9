package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;

/**
 * 推送设置 (903)，1000 为开启
 */
public class RespPushSetting extends BaseRespond {
	private int data;

	public int getData() {
		return data;
	}
}
