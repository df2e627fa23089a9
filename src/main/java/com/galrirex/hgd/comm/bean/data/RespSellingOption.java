/*
 * Response wrapper over BaseRespond that holds one SellingOptionData, set only through setData.
 */
package com.galrirex.hgd.comm.bean.data;

import com.support.framework.net.base.BaseRespond;

public class RespSellingOption extends BaseRespond {
	private SellingOptionData data;

	public SellingOptionData getData() {
		return data;
	}

	public void setData(SellingOptionData data) {
		this.data = data;
	}

}
