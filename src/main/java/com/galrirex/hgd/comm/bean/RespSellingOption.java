/*
 * Extends BaseRespond with one SellingOptionBean payload; no constructor is declared, so data is
 * null until setData is called.
 */
package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;
import com.galrirex.hgd.comm.bean.data.SellingOptionBean;

public class RespSellingOption extends BaseRespond{
	
	private SellingOptionBean data;
	
	public SellingOptionBean getData() {
		return data;
	}

	public void setData(SellingOptionBean data) {
		this.data = data;
	}

	
}
