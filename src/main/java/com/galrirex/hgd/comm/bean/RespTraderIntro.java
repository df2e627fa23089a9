/*
 * Response wrapper over BaseRespond that holds one TraderIntroData object, either passed to the
 * one-argument constructor or set later through setData.
 */
package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;
import com.galrirex.hgd.comm.bean.data.TraderIntroData;

public class RespTraderIntro extends BaseRespond {
	private TraderIntroData data;

	public RespTraderIntro() {
		super();
	}

	public RespTraderIntro(TraderIntroData data) {
		super();
		this.data = data;
	}

	public TraderIntroData getData() {
		return data;
	}

	public void setData(TraderIntroData data) {
		this.data = data;
	}

}
