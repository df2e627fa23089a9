/*
 * Wraps one SeasonOpDtlData payload on top of BaseRespond. data is null after the empty
 * constructor and holds the argument after the other one.
 */
package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;
import com.galrirex.hgd.comm.bean.data.SeasonOpDtlData;

public class RespSeasonOpDtl extends BaseRespond{
	
	private SeasonOpDtlData data;

	public RespSeasonOpDtl() {
		super();
	}

	public RespSeasonOpDtl(SeasonOpDtlData data) {
		super();
		this.data = data;
	}

	public SeasonOpDtlData getData() {
		return data;
	}

	public void setData(SeasonOpDtlData data) {
		this.data = data;
	}

	
}
