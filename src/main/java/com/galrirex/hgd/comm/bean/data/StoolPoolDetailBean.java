/*
 * Response wrapper that extends BaseRespond with a single StockPoolDataBean payload, which is null
 * unless given to the constructor or setData.
 */
package com.galrirex.hgd.comm.bean.data;

import com.support.framework.net.base.BaseRespond;

public class StoolPoolDetailBean extends BaseRespond{
	private StockPoolDataBean data;
	public StoolPoolDetailBean() {
	}
	public StoolPoolDetailBean(StockPoolDataBean data) {
		super();
		this.data = data;
	}
	public StockPoolDataBean getData() {
		return data;
	}
	public void setData(StockPoolDataBean data) {
		this.data = data;
	}
	
}
