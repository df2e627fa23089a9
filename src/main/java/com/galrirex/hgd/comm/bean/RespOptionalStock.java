package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;
import com.galrirex.hgd.comm.bean.data.OptionalStockData;

import java.util.List;

/**
 * 
 * 自选股(关注)
 *
 */
public class RespOptionalStock extends BaseRespond{
	
	/**
	 * Package-private, unlike the other responses, so code in com.galrirex.hgd.comm.bean can read
	 * it directly.
	 */
	List<OptionalStockData> data;

	public RespOptionalStock() {
		super();
	}

	public RespOptionalStock(List<OptionalStockData> data) {
		super();
		this.data = data;
	}

	public List<OptionalStockData> getData() {
		return data;
	}

	public void setData(List<OptionalStockData> data) {
		this.data = data;
	}

	
}
