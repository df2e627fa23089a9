/*
 * Pairs a recdate string with a list of StockData entries; the no-arg constructor leaves both
 * null.
 */
package com.galrirex.hgd.comm.bean.data;

import java.util.List;

public class CapacityStockData {
	private String recdate;
	private List<StockData> stocks;

	public CapacityStockData() {
		super();
	}

	/**
	 * Stores the given list reference without copying it, so later changes to that list show
	 * through getStocks.
	 */
	public CapacityStockData(String recdate, List<StockData> stocks) {
		super();
		this.recdate = recdate;
		this.stocks = stocks;
	}

	public String getRecdate() {
		return recdate;
	}

	public void setRecdate(String recdate) {
		this.recdate = recdate;
	}

	public List<StockData> getStocks() {
		return stocks;
	}

	public void setStocks(List<StockData> stocks) {
		this.stocks = stocks;
	}

}
