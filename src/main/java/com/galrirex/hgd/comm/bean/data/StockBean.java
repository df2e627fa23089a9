/*
 * Stock list entry with code and name, two price figures as doubles, created and updated time
 * strings, and an int num4report, each reached through a plain getter and setter.
 */
package com.galrirex.hgd.comm.bean.data;

public class StockBean {
	
	// [{"stockno":"600752","stockname":"淮海股份","newprice":78,"daychangerate":-10.6,"createdtime":"20120625","num4report":0
	private String stockno;
	private String stockname;
	/**
	 * Held as doubles here, while OptionalStockData keeps the same figures as floats.
	 */
	private double newprice;
	private double daychangerate;
	private String createdtime;
	private int num4report;
	/**
	 * Not in the sample comment above; it stays null unless setUpdatedtime is called.
	 */
	private String updatedtime;
	
	
	public String getUpdatedtime() {
		return updatedtime;
	}
	public void setUpdatedtime(String updatedtime) {
		this.updatedtime = updatedtime;
	}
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
	public String getCreatedtime() {
		return createdtime;
	}
	public void setCreatedtime(String createdtime) {
		this.createdtime = createdtime;
	}
	public int getNum4report() {
		return num4report;
	}
	public void setNum4report(int num4report) {
		this.num4report = num4report;
	}

}
