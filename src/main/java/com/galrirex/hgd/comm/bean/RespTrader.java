/*
 * Response wrapper over BaseRespond that carries a list of TraderData; the no-arg constructor
 * leaves the list null until setData runs.
 */
package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;
import com.galrirex.hgd.comm.bean.data.TraderData;

import java.util.List;

public class RespTrader extends BaseRespond {
	private List<TraderData> data;

	public RespTrader() {
		super();
	}

	public RespTrader(List<TraderData> data) {
		super();
		this.data = data;
	}

	public List<TraderData> getData() {
		return data;
	}

	public void setData(List<TraderData> data) {
		this.data = data;
	}

}
