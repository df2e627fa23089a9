/*
 * Response wrapper over BaseRespond that holds one TraderDetailData object, either passed to the
 * one-argument constructor or set later through setData.
 */
package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;
import com.galrirex.hgd.comm.bean.data.TraderDetailData;

public class RespTraderDetail extends BaseRespond {
	private TraderDetailData data;

	public RespTraderDetail() {
		super();
	}

	public RespTraderDetail(TraderDetailData data) {
		super();
		this.data = data;
	}

	public TraderDetailData getData() {
		return data;
	}

	public void setData(TraderDetailData data) {
		this.data = data;
	}

}
