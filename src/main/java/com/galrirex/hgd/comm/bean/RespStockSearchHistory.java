package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;
import com.galrirex.hgd.comm.bean.data.StockData;

import java.util.List;

/**
 * 股票搜索记录 (1105)
 */
public class RespStockSearchHistory extends BaseRespond {
	private List<StockData> data;

	public List<StockData> getData() {
		return data;
	}
}
