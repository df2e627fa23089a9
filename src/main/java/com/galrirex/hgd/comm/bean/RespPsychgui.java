package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;

/**
 * 心理指导 (810)
 */
public class RespPsychgui extends BaseRespond {
	private String data;

	public String getData() {
		return data;
	}
}
