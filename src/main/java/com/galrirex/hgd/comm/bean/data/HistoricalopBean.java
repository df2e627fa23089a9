package com.galrirex.hgd.comm.bean.data;

/**
 * 历史持仓 (319)；profitrate 为小数
 */
public class HistoricalopBean {
	private String stockno;
	private String stockname;
	private double profit;
	private double profitrate;

	public String getStockno() {
		return stockno;
	}

	public String getStockname() {
		return stockname;
	}

	public double getProfit() {
		return profit;
	}

	public double getProfitrate() {
		return profitrate;
	}
}
