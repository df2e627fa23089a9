/*
 * Quote row for one stock: code and name as strings, five price figures as doubles and a
 * turnovervol count as an int, each with a plain getter and setter.
 */
package com.galrirex.hgd.comm.bean.data;

public class DailyquoteData {
	
	private String stockno;//股票代码	String
	private String stockname;//股票名称	String
	/**
	 * The trailing comments name Float, but the fields are double, so any float passed in widens
	 * without loss.
	 */
	private double prevclosingprice;//昨收价	Float
	private double openingprice;//今开价	Float
	private double newprice;//最新价	Float
	private double daychangerate;//涨跌幅	Float
	private double daychange;//涨跌额	Float
	/**
	 * Held as an int, so it cannot go above 2147483647; it defaults to 0 until it is set.
	 */
	private int turnovervol;//成交量	Int
	
	
	
	public String getStockno() {
		return stockno;
	}
	public void setStockno(String stockno) {
		this.stockno = stockno;
	}
	public String getStockname() {
		return stockname;
	}
	public void setStockname(String stockname) {
		this.stockname = stockname;
	}
	public double getPrevclosingprice() {
		return prevclosingprice;
	}
	public void setPrevclosingprice(double prevclosingprice) {
		this.prevclosingprice = prevclosingprice;
	}
	public double getOpeningprice() {
		return openingprice;
	}
	public void setOpeningprice(double openingprice) {
		this.openingprice = openingprice;
	}
	public double getNewprice() {
		return newprice;
	}
	public void setNewprice(double newprice) {
		this.newprice = newprice;
	}
	public double getDaychangerate() {
		return daychangerate;
	}
	public void setDaychangerate(double daychangerate) {
		this.daychangerate = daychangerate;
	}
	public double getDaychange() {
		return daychange;
	}
	public void setDaychange(double daychange) {
		this.daychange = daychange;
	}
	public int getTurnovervol() {
		return turnovervol;
	}
	public void setTurnovervol(int turnovervol) {
		this.turnovervol = turnovervol;
	}

}
