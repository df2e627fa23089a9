/*
 * Holds one market quote row: market name, stock code, closing price, daily change rate, daily
 * change and whether the stock is in the user's own list. Prices and changes are floats, so they
 * carry float precision, and the flag is false under the no-argument constructor.
 */
package com.galrirex.hgd.comm.bean.data.foucs;

/**
 * 大盘行情
 * 
 * 
 */
public class MarketQuoteData {
	private String market;/*市场名称*/
	private String stockno;/*股票代码*/
	private float closingprice;/*收盘价*/
	/**
	 * Rate and absolute change are stored separately; nothing here derives either from the other
	 * or from closingprice.
	 */
	private float daychangerate;/*当日涨幅*/
	private float daychange;/*当日涨跌*/
	private boolean isoptstk;/*是否自选股*/
	
	public MarketQuoteData(){
		
	}

	/**
	 * daychangerate comes before daychange and both are float, so swapping them compiles without
	 * error.
	 */
	public MarketQuoteData(String market, String stockno, float closingprice,
			float daychangerate, float daychange,boolean isoptstk) {
		this.market = market;
		this.stockno = stockno;
		this.closingprice = closingprice;
		this.daychangerate = daychangerate;
		this.daychange = daychange;
		this.isoptstk = isoptstk;
	}

	public String getMarket() {
		return market;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	public float getClosingprice() {
		return closingprice;
	}

	public void setClosingprice(float closingprice) {
		this.closingprice = closingprice;
	}

	public float getDaychangerate() {
		return daychangerate;
	}

	public void setDaychangerate(float daychangerate) {
		this.daychangerate = daychangerate;
	}

	public float getDaychange() {
		return daychange;
	}

	public void setDaychange(float daychange) {
		this.daychange = daychange;
	}

	public String getStockno() {
		return stockno;
	}

	public void setStockno(String stockno) {
		this.stockno = stockno;
	}

	/**
	 * The accessor name is the is prefix plus the field name isoptstk, the form the JavaBeans rule
	 * builds for a boolean property.
	 */
	public boolean isIsoptstk() {
		return isoptstk;
	}

	public void setIsoptstk(boolean isoptstk) {
		this.isoptstk = isoptstk;
	}
}
