/*
 * Serializable holder for one stock position: code, name, four price and ratio doubles, and an int
 * holdings count, all read and written through plain accessors.
 */
package com.galrirex.hgd.comm.bean.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure; adding or
 * removing fields makes copies serialized earlier unreadable.
 */
public class HolddataBean implements Serializable{
	private String stockno;//"":"000001",
	private String stockname;//"":"平安深发",
	private double cost;//"":1001, //成本价
	private double nowprice;//"":100,  //现价
	private double upratio;//"":20,  //涨幅
	private double profitrate;//"":30,  //盈亏比例
	private int holdings;//"":1000  //持有
	public String getStockno() {
		return stockno;
	}
	public String getStockname() {
		return stockname;
	}
	public double getCost() {
		return cost;
	}
	public double getNowprice() {
		return nowprice;
	}
	public double getUpratio() {
		return upratio;
	}
	public double getProfitrate() {
		return profitrate;
	}
	public int getHoldings() {
		return holdings;
	}
	public void setStockno(String stockno) {
		this.stockno = stockno;
	}
	public void setStockname(String stockname) {
		this.stockname = stockname;
	}
	public void setCost(double cost) {
		this.cost = cost;
	}
	public void setNowprice(double nowprice) {
		this.nowprice = nowprice;
	}
	public void setUpratio(double upratio) {
		this.upratio = upratio;
	}
	public void setProfitrate(double profitrate) {
		this.profitrate = profitrate;
	}
	public void setHoldings(int holdings) {
		this.holdings = holdings;
	}

}
