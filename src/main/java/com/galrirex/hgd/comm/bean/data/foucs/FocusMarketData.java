/*
 * Pairs the list of market quotes with the list of optional-stock entries in one bean; both fields
 * start null under the no-argument constructor and the getters hand back the stored lists without
 * copying.
 */
package com.galrirex.hgd.comm.bean.data.foucs;

import com.galrirex.hgd.comm.bean.data.OptionalStockData;

import java.util.List;

/**
 * 我的HGD-关注-大盘行情
 * 
 * 
 */
public class FocusMarketData {
	/**
	 * 大盘行情
	 */
	private List<MarketQuoteData> marketquote;

	/**
	 * 自选股优化数组
	 */
	private List<OptionalStockData> optstks;

	public FocusMarketData() {

	}

	/**
	 * Stores both list references as given, so later changes a caller makes to those lists show
	 * through the getters.
	 */
	public FocusMarketData(List<MarketQuoteData> marketquote,
			List<OptionalStockData> optstks) {
		this.marketquote = marketquote;
		this.optstks = optstks;
	}

	public List<MarketQuoteData> getMarketquote() {
		return marketquote;
	}

	public void setMarketquote(List<MarketQuoteData> marketquote) {
		this.marketquote = marketquote;
	}

	public List<OptionalStockData> getOptstks() {
		return optstks;
	}

	public void setOptstks(List<OptionalStockData> optstks) {
		this.optstks = optstks;
	}

}
