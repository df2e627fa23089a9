package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;

/**
 * 持股动态条数 (1108、1109)
 */
public class RespNum4stknews extends BaseRespond {
	private int data;

	public int getData() {
		return data;
	}
}
