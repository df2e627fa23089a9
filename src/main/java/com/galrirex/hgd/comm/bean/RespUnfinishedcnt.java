package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;

/**
 * 未读/未完成条数 (802、804、1002)
 */
public class RespUnfinishedcnt extends BaseRespond {
	private int data;

	public int getData() {
		return data;
	}
}
