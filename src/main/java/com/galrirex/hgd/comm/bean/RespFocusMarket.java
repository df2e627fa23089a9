/*
 * Wraps a single FocusMarketData payload on top of BaseRespond. data is null after the no-argument
 * constructor and holds the given object after the other one.
 */
package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;
import com.galrirex.hgd.comm.bean.data.foucs.FocusMarketData;

/**
 * 
 * 关注股市
 *
 */
public class RespFocusMarket extends BaseRespond{
	
	private FocusMarketData data;

	public RespFocusMarket() {
		super();
	}

	public RespFocusMarket(FocusMarketData data) {
		super();
		this.data = data;
	}

	public FocusMarketData getData() {
		return data;
	}

	public void setData(FocusMarketData data) {
		this.data = data;
	}
	
}
