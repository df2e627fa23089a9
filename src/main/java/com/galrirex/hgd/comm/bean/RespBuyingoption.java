/*
 * Extends BaseRespond with one BuyingOption payload; no constructor is declared, so data is null
 * until setData assigns it.
 */
package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;
import com.galrirex.hgd.comm.bean.data.BuyingOption;

public class RespBuyingoption extends BaseRespond{
	
	private BuyingOption data;

	public BuyingOption getData() {
		return data;
	}

	public void setData(BuyingOption data) {
		this.data = data;
	}

}
