/*
 * Plain holder for account figures: five doubles, an isdeviated flag and a fundsource string. Each
 * has a getter and a setter, and toString prints all of them.
 */
package com.galrirex.hgd.comm.bean.data;

public class AssetsBean {
	
	/**
	 * Every double defaults to 0.0 and the flag to false until it is set.
	 */
	private double total;
	private double stockvalue;
	private double available;
	private double profit;
	private double position;
	/**
	 * The getter is named isIsdeviated because the field name already begins with is.
	 */
	private boolean isdeviated;
	private String fundsource;
	
	
	
	public double getTotal() {
		return total;
	}
	public void setTotal(double total) {
		this.total = total;
	}
	public double getStockvalue() {
		return stockvalue;
	}
	public void setStockvalue(double stockvalue) {
		this.stockvalue = stockvalue;
	}
	public double getAvailable() {
		return available;
	}
	public void setAvailable(double available) {
		this.available = available;
	}
	public double getProfit() {
		return profit;
	}
	public void setProfit(double profit) {
		this.profit = profit;
	}
	public double getPosition() {
		return position;
	}
	public void setPosition(double position) {
		this.position = position;
	}
	public boolean isIsdeviated() {
		return isdeviated;
	}
	public void setIsdeviated(boolean isdeviated) {
		this.isdeviated = isdeviated;
	}
	public String getFundsource() {
		return fundsource;
	}
	public void setFundsource(String fundsource) {
		this.fundsource = fundsource;
	}
	/**
	 * Lists every field as name=value inside "AssetsBean [...]"; a null fundsource prints as the
	 * text null.
	 */
	@Override
	public String toString() {
		return "AssetsBean [total=" + total + ", stockvalue=" + stockvalue
				+ ", available=" + available + ", profit=" + profit
				+ ", position=" + position + ", isdeviated=" + isdeviated
				+ ", fundsource=" + fundsource + "]";
	}
	
	

}
