/*
 * Serializable stock entry with price figures, three boolean flags and an int weight. It has two
 * partial constructors that fill different subsets of fields, plus a no-arg constructor. toString
 * gives only the stock name.
 */
package com.galrirex.hgd.comm.bean.data;

import java.io.Serializable;

public class OptionalStockData implements Serializable {

	/**
	 * Kept fixed so that serialized instances stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	// {"stockno":"600519","stockname":"平安深发","newprice":78.0,"daychangerate":-10.6,"isinpool":true,"issuspension":false,"isneedalert":true,"weight":0}
	private String stockno;
	private String stockname;
	private float newprice;
	private float daychangerate;
	private float daychange;

	// 是否在股票池
	private boolean isinpool;
	private boolean issuspension;

	private boolean isneedalert;

	public float getDaychange() {
		return daychange;
	}

	/**
	 * For when only price data is known: isinpool, issuspension and isneedalert stay false and
	 * weight stays 0.
	 */
	public OptionalStockData(String stockno, String stockname, float newprice,
			float daychangerate, float daychange) {
		super();
		this.stockno = stockno;
		this.stockname = stockname;
		this.newprice = newprice;
		this.daychangerate = daychangerate;
		this.daychange = daychange;
	}

	/**
	 * Fills everything except daychange, which stays 0.0f; call setDaychange afterwards if it is
	 * needed.
	 */
	public OptionalStockData(String stockno, String stockname, float newprice,
			float daychangerate, boolean isinpool, boolean issuspension,
			boolean isneedalert, int weight) {
		super();
		this.stockno = stockno;
		this.stockname = stockname;
		this.newprice = newprice;
		this.daychangerate = daychangerate;
		this.isinpool = isinpool;
		this.issuspension = issuspension;
		this.isneedalert = isneedalert;
		this.weight = weight;
	}

	public void setDaychange(float daychange) {
		this.daychange = daychange;
	}

	/**
	 * Declared among the methods but still an ordinary instance field; it defaults to 0 and is
	 * written only by the second constructor and setWeight.
	 */
	private int weight;

	public OptionalStockData() {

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

	public float getNewprice() {
		return newprice;
	}

	public void setNewprice(float newprice) {
		this.newprice = newprice;
	}

	public float getDaychangerate() {
		return daychangerate;
	}

	public void setDaychangerate(float daychangerate) {
		this.daychangerate = daychangerate;
	}

	public boolean isIsinpool() {
		return isinpool;
	}

	public void setIsinpool(boolean isinpool) {
		this.isinpool = isinpool;
	}

	public boolean isIssuspension() {
		return issuspension;
	}

	public void setIssuspension(boolean issuspension) {
		this.issuspension = issuspension;
	}

	public boolean isIsneedalert() {
		return isneedalert;
	}

	public void setIsneedalert(boolean isneedalert) {
		this.isneedalert = isneedalert;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}
	/**
	 * Returns the name alone, or null if stockname was never set, so anything that renders this
	 * object through toString shows only the name.
	 */
	@Override
	public String toString() {
		return stockname;
	}

}
