package com.galrirex.hgd.bean;

import java.io.Serializable;

/**
 * Serializable without an explicit serialVersionUID. Adding, removing or retyping a field changes
 * the computed id, and older serialized copies will no longer load.
 */
public class HolddataBean implements Serializable {

	private String stockno;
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
	/**
	 * @param stockno the stockno to set
	 */
	public void setStockno(String stockno) {
		this.stockno = stockno;
	}
	/**
	 * @param stockname the stockname to set
	 */
	public void setStockname(String stockname) {
		this.stockname = stockname;
	}
	/**
	 * @param cost the cost to set
	 */
	public void setCost(double cost) {
		this.cost = cost;
	}
	/**
	 * @param nowprice the nowprice to set
	 */
	public void setNowprice(double nowprice) {
		this.nowprice = nowprice;
	}
	/**
	 * @param upratio the upratio to set
	 */
	public void setUpratio(double upratio) {
		this.upratio = upratio;
	}
	/**
	 * @param profitrate the profitrate to set
	 */
	public void setProfitrate(double profitrate) {
		this.profitrate = profitrate;
	}
	/**
	 * @param holdings the holdings to set
	 */
	public void setHoldings(int holdings) {
		this.holdings = holdings;
	}
	/**
	 * The remaining fields are declared after the accessors. All are plain stored values, and
	 * nothing here derives one from another.
	 */
	private String stockname;
    private double cost;
    private double nowprice;
    private double upratio;
    private double profitrate;
    private int holdings;
}
