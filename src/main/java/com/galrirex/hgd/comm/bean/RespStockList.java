package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;
import com.galrirex.hgd.comm.bean.data.StockData;

import java.util.List;

/**
 * 股票列表 (601)
 */
public class RespStockList extends BaseRespond {
	private List<StockData> data;

	public List<StockData> getData() {
		return data;
	}
}
