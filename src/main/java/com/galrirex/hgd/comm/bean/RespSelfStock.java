/*
 * Response holding a list of SelfStockData with a hasmore paging flag. The two-argument
 * constructor sets both, and the empty one leaves the list null and the flag false.
 */
package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;
import com.galrirex.hgd.comm.bean.data.foucs.SelfStockData;

import java.util.List;

public class RespSelfStock extends BaseRespond{
	
	/**
	 * Defaults to false unless it is set by the constructor or by setHasmore.
	 */
	private boolean hasmore;
	private List<SelfStockData> data;

	public RespSelfStock() {
		super();
	}

	public RespSelfStock(boolean hasmore, List<SelfStockData> data) {
		super();
		this.hasmore = hasmore;
		this.data = data;
	}

	public boolean isHasmore() {
		return hasmore;
	}

	public void setHasmore(boolean hasmore) {
		this.hasmore = hasmore;
	}

	public List<SelfStockData> getData() {
		return data;
	}

	public void setData(List<SelfStockData> data) {
		this.data = data;
	}
	
}
