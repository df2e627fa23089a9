package com.galrirex.hgd.comm.bean.data;

import java.util.List;

/**
 * 股票池主题详情 (402)
 */
public class StockPoolDataBean {
	private String threadname;
	private int star;
	private String content;
	private List<StockBean> stocks;

	public String getThreadname() {
		return threadname;
	}

	public int getStar() {
		return star;
	}

	public String getContent() {
		return content;
	}

	public List<StockBean> getStocks() {
		return stocks;
	}
}
