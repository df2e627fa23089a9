/*
 * Wraps a single FocusData payload on top of BaseRespond. The no-argument constructor leaves data
 * null, and the one-argument constructor assigns it directly.
 */
package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;
import com.galrirex.hgd.comm.bean.data.foucs.FocusData;

/**
 * 
 * 关注
 *
 */
public class RespFocus extends BaseRespond{
	
	private FocusData data;

	public RespFocus() {
		super();
	}

	public RespFocus(FocusData data) {
		super();
		this.data = data;
	}

	public FocusData getData() {
		return data;
	}

	public void setData(FocusData data) {
		this.data = data;
	}
	
}
