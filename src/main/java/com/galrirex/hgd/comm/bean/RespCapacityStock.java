/*
 * Adds a list of CapacityStockData entries to the BaseRespond fields. The no-argument constructor
 * leaves the list null. The other constructor stores the reference it is given, so later changes
 * to that list show through getData.
 */
package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;
import com.galrirex.hgd.comm.bean.data.CapacityStockData;

import java.util.List;

/**
 * 产能股列表
 *
 */
public class RespCapacityStock extends BaseRespond{
	
	private List<CapacityStockData> data;

	public RespCapacityStock() {
		super();
	}

	public RespCapacityStock(List<CapacityStockData> data) {
		super();
		this.data = data;
	}

	public List<CapacityStockData> getData() {
		return data;
	}

	public void setData(List<CapacityStockData> data) {
		this.data = data;
	}

	
}
