/*
 * Holds one stock's price figures as doubles, two text fields and a list of ReportsBean entries.
 * It has only the implicit no-arg constructor, so every value arrives through a setter. No figure
 * is derived from another one.
 */
package com.galrirex.hgd.comm.bean.data;

import java.util.List;

public class WlsharesBean {

	private String stockno;
	private String stockname;
	private String patternbright;
	private String zgbright;
	private double daychangerate;
	/**
	 * daychange and daychangerate are stored independently of the prices. With prevclosingprice 10
	 * and newprice 11, daychange stays whatever was last set instead of becoming 1.
	 */
	private double daychange;
	private double prevclosingprice;
	private double openingprice;
	private double newprice;
	private double turnoverval;
	/**
	 * reports is null until setReports is called. getReports returns the same list object it was
	 * given, so a caller's changes to it show through this bean.
	 */
	private List<ReportsBean> reports;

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

	public String getPatternbright() {
		return patternbright;
	}

	public void setPatternbright(String patternbright) {
		this.patternbright = patternbright;
	}

	public String getZgbright() {
		return zgbright;
	}

	public void setZgbright(String zgbright) {
		this.zgbright = zgbright;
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

	public double getTurnoverval() {
		return turnoverval;
	}

	public void setTurnoverval(double turnoverval) {
		this.turnoverval = turnoverval;
	}

	public List<ReportsBean> getReports() {
		return reports;
	}

	public void setReports(List<ReportsBean> reports) {
		this.reports = reports;
	}

}
