package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;

/**
 * 今日心情指数 (206)
 */
public class RespTodayMood extends BaseRespond {
	private int data;

	public int getData() {
		return data;
	}
}
