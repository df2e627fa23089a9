/*
 * Wraps one StockMonitor payload on top of BaseRespond. The no-argument constructor leaves data
 * null, and the one-argument constructor assigns it directly.
 */
package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;
import com.galrirex.hgd.comm.bean.data.StockMonitor;

/**
 * 股票监控
 *
 */
public class RespStockMonitor extends BaseRespond{
	
	private StockMonitor data;

	public RespStockMonitor() {
		super();
	}

	public RespStockMonitor(StockMonitor data) {
		super();
		this.data = data;
	}

	public StockMonitor getData() {
		return data;
	}

	public void setData(StockMonitor data) {
		this.data = data;
	}

	
}
