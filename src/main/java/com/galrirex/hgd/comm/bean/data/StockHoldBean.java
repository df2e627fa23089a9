/*
 * Mutable holder for one stock row: two identifying strings, double amounts and prices, int
 * counters and an ishasnew flag. It can be filled all at once through the twelve-argument
 * constructor or field by field through setters. Nothing is computed, checked or derived from
 * another field, so a maintainer must keep values such as profit and profitrate consistent outside
 * this class.
 */
package com.galrirex.hgd.comm.bean.data;

public class StockHoldBean {

	/**
	 * The full constructor never assigns num4bltrpt, so it stays 0 unless setNum4bltrpt is called
	 * afterwards.
	 */
	private int num4bltrpt;
	
	public int getNum4bltrpt() {
		return num4bltrpt;
	}

	public void setNum4bltrpt(int num4bltrpt) {
		this.num4bltrpt = num4bltrpt;
	}

	/**
	 * Leaves the strings null, the numbers 0 and ishasnew false.
	 */
	public StockHoldBean() {
	}

	/**
	 * Every argument is copied straight into a field with no validation. The parameters are
	 * positional and several share a type, so swapping two doubles such as cost and newprice still
	 * compiles.
	 */
	public StockHoldBean(String stockno, String stockname, double sharesvalue, double cost, int holdings,
			double newprice, double upratio, double profitrate, double profit, int num4report,boolean ishasnew,int num4except) {
		super();
		this.stockno = stockno;
		this.stockname = stockname;
		this.sharesvalue = sharesvalue;
		this.cost = cost;
		this.holdings = holdings;
		this.newprice = newprice;
		this.upratio = upratio;
		this.profitrate = profitrate;
		this.profit = profit;
		// The num4report argument lands in num4wlshares, so getNum4wlshares returns whatever was
		// passed as num4report.
		this.num4wlshares = num4report;
		this.ishasnew=ishasnew;
		this.num4except = num4except;
	}

	/**
	 * These fields are declared after the constructors, which Java allows; the constructor above
	 * still assigns them.
	 */
	private int num4except;
	private String stockno;
	private String stockname;
	private double sharesvalue;
	private double cost;
	private int holdings;
	private double newprice;
	private double upratio;
	private double profitrate;
	private double profit;
	private int num4wlshares;
	private boolean ishasnew;

	public String getStockno() {
		return stockno;
	}

	public String getStockname() {
		return stockname;
	}

	public void setStockname(String stockname) {
		this.stockname = stockname;
	}

	public double getSharesvalue() {
		return sharesvalue;
	}

	public void setSharesvalue(double sharesvalue) {
		this.sharesvalue = sharesvalue;
	}

	public double getCost() {
		return cost;
	}

	public void setCost(double cost) {
		this.cost = cost;
	}

	public int getHoldings() {
		return holdings;
	}

	public void setHoldings(int holdings) {
		this.holdings = holdings;
	}

	public double getNewprice() {
		return newprice;
	}

	public void setNewprice(double newprice) {
		this.newprice = newprice;
	}

	public double getUpratio() {
		return upratio;
	}

	public void setUpratio(double upratio) {
		this.upratio = upratio;
	}

	public double getProfitrate() {
		return profitrate;
	}

	public void setProfitrate(double profitrate) {
		this.profitrate = profitrate;
	}

	public double getProfit() {
		return profit;
	}

	public void setProfit(double profit) {
		this.profit = profit;
	}

	public int getNum4wlshares() {
		return num4wlshares;
	}

	public void setNum4wlshares(int num4wlshares) {
		this.num4wlshares = num4wlshares;
	}

	public boolean isIshasnew() {
		return ishasnew;
	}

	public void setIshasnew(boolean ishasnew) {
		this.ishasnew = ishasnew;
	}

	public int getNum4except() {
		return num4except;
	}

	public void setNum4except(int num4except) {
		this.num4except = num4except;
	}
	public void setStockno(String stockno) {
		this.stockno = stockno;
	}
}
