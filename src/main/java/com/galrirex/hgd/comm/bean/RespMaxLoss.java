package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;

/**
 * 最大可承受亏损 (1104)
 */
public class RespMaxLoss extends BaseRespond {
	private String data;

	public String getData() {
		return data;
	}
}
