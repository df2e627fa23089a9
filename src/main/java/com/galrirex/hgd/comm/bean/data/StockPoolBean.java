/*
 * Response wrapper that extends BaseRespond with a list of Data rows and a hasmore flag. Each Data
 * row carries per-stock strings, boxed Double prices and int counters. Rows order themselves by
 * newprice through compareTo, so a list of them can be sorted directly.
 */
package com.galrirex.hgd.comm.bean.data;

import com.support.framework.net.base.BaseRespond;

import java.util.List;

public class StockPoolBean extends BaseRespond {

	/**
	 * data stays null until setData is called, so a reader must handle null separately from an
	 * empty list.
	 */
	private List<Data> data;
	/**
	 * hasmore is false when never set.
	 */
	private boolean hasmore;

	public boolean isHasmore() {
		return hasmore;
	}

	public void setHasmore(boolean hasmore) {
		this.hasmore = hasmore;
	}

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	/**
	 * Implements Comparable on newprice, so Collections.sort on a List<Data> gives ascending price
	 * order.
	 */
	public static class Data implements Comparable<Data> {

		private String stockno;
		private String updatedtime;
		private String stockname;
		/**
		 * newprice and daychangerate are boxed Double and can hold null, unlike the primitive int
		 * fields, which default to 0.
		 */
		private Double newprice;
		private Double daychangerate;
		private String mainline;
		private int num4report;
		private String createdtime;
		private int threadid;
		private String threadname;
		private int star;
		private int stkcount;
		private int type;

		public String getStockno() {
			return stockno;
		}

		public void setStockno(String stockno) {
			this.stockno = stockno;
		}

		public String getUpdatedtime() {
			return updatedtime;
		}

		public void setUpdatedtime(String updatedtime) {
			this.updatedtime = updatedtime;
		}

		public String getStockname() {
			return stockname;
		}

		public void setStockname(String stockname) {
			this.stockname = stockname;
		}

		public Double getNewprice() {
			return newprice;
		}

		public void setNewprice(Double newprice) {
			this.newprice = newprice;
		}

		public Double getDaychangerate() {
			return daychangerate;
		}

		public void setDaychangerate(Double daychangerate) {
			this.daychangerate = daychangerate;
		}

		public String getMainline() {
			return mainline;
		}

		public void setMainline(String mainline) {
			this.mainline = mainline;
		}

		public int getNum4report() {
			return num4report;
		}

		public void setNum4report(int num4report) {
			this.num4report = num4report;
		}

		public String getCreatedtime() {
			return createdtime;
		}

		public void setCreatedtime(String createdtime) {
			this.createdtime = createdtime;
		}

		public int getThreadid() {
			return threadid;
		}

		public void setThreadid(int threadid) {
			this.threadid = threadid;
		}

		public String getThreadname() {
			return threadname;
		}

		public void setThreadname(String threadname) {
			this.threadname = threadname;
		}

		public int getStar() {
			return star;
		}

		public void setStar(int star) {
			this.star = star;
		}
		
		public int getStkcount() {
			return stkcount;
		}

		public void setStkcount(int stkcount) {
			this.stkcount = stkcount;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		@Override
		public int compareTo(Data another) {
			// Delegates to Double.compareTo. For example, 9.5 against 10.2 gives a negative
			// result, so the 9.5 row sorts first. A null newprice on either side throws
			// NullPointerException when unboxed, and NaN sorts above every other value.
			return getNewprice().compareTo(another.getNewprice());
		}

	}
}
