/*
 * Wraps a single SpecialData payload on top of BaseRespond. The empty constructor leaves it null,
 * and the other constructor assigns the given object.
 */
package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;
import com.galrirex.hgd.comm.bean.data.SpecialData;

/**
 * 特别标的信息
 *
 */
public class RespSpecial extends BaseRespond{
	
	private SpecialData data;

	public RespSpecial() {
		super();
	}

	public RespSpecial(SpecialData data) {
		super();
		this.data = data;
	}

	public SpecialData getData() {
		return data;
	}

	public void setData(SpecialData data) {
		this.data = data;
	}

	
}
