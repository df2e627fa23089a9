/*
 * Response wrapper over BaseRespond that carries a list of HistoricalopBean entries; the list is
 * null until setData is called.
 */
package com.galrirex.hgd.comm.bean.data;

import com.support.framework.net.base.BaseRespond;

import java.util.List;

public class RespHistoricalop extends BaseRespond {
	private List<HistoricalopBean> data;

	public List<HistoricalopBean> getData() {
		return data;
	}

	public void setData(List<HistoricalopBean> data) {
		this.data = data;
	}

}
