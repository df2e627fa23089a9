/*
 * Serializable tree for a span bounded by startdate and enddate, holding a list of Opration
 * entries. Each Opration carries per-stock totals and a list of Detail entries with buy and sell
 * times, prices and a profitrate. Every level implements Serializable with serialVersionUID 1L, so
 * the whole tree can be serialized as one object as long as the list implementations are
 * serializable too. Each class has a no-arg constructor and a constructor that sets all of its
 * fields.
 */
package com.galrirex.hgd.comm.bean.data;

import java.io.Serializable;
import java.util.List;

public class SeasonOpDtlData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * One stock's entry inside oprations; its profitrate is a separately stored value and is not
	 * computed here from the Detail rows.
	 */
	public static class Opration implements Serializable {
		private static final long serialVersionUID = 1L;

		private String stockno;
		private String stockname;
		private float profitrate;
		private int num4op;
		/**
		 * Null when the no-arg constructor is used; in the sample each element is an object with
		 * buying and selling fields.
		 */
		private List<Detail> detail;

		public Opration() {
		}

		public Opration(String stockno, String stockname, float profitrate,
				int num4op, List<Detail> detail) {
			super();
			this.stockno = stockno;
			this.stockname = stockname;
			this.profitrate = profitrate;
			this.num4op = num4op;
			this.detail = detail;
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

		public float getProfitrate() {
			return profitrate;
		}

		public void setProfitrate(float profitrate) {
			this.profitrate = profitrate;
		}

		public int getNum4op() {
			return num4op;
		}

		public void setNum4op(int num4op) {
			this.num4op = num4op;
		}

		public List<Detail> getDetail() {
			return detail;
		}

		public void setDetail(List<Detail> detail) {
			this.detail = detail;
		}

	}

	/**
	 * One buy-then-sell pair; the times are kept as strings exactly as given, and nothing here
	 * parses or orders them.
	 */
	public static class Detail implements Serializable {
		private static final long serialVersionUID = 1L;

		private String buyingtime;
		private float buyingprice;
		private String sellingtime;
		private float sellingprice;
		/**
		 * Stored independently of buyingprice and sellingprice; nothing in this class derives it
		 * from them.
		 */
		private float profitrate;

		public Detail() {
		}

		public Detail(String buyingtime, float buyingprice, String sellingtime,
				float sellingprice, float profitrate) {
			super();
			this.buyingtime = buyingtime;
			this.buyingprice = buyingprice;
			this.sellingtime = sellingtime;
			this.sellingprice = sellingprice;
			this.profitrate = profitrate;
		}

		public String getBuyingtime() {
			return buyingtime;
		}

		public void setBuyingtime(String buyingtime) {
			this.buyingtime = buyingtime;
		}

		public float getBuyingprice() {
			return buyingprice;
		}

		public void setBuyingprice(float buyingprice) {
			this.buyingprice = buyingprice;
		}

		public String getSellingtime() {
			return sellingtime;
		}

		public void setSellingtime(String sellingtime) {
			this.sellingtime = sellingtime;
		}

		public float getSellingprice() {
			return sellingprice;
		}

		public void setSellingprice(float sellingprice) {
			this.sellingprice = sellingprice;
		}

		public float getProfitrate() {
			return profitrate;
		}

		public void setProfitrate(float profitrate) {
			this.profitrate = profitrate;
		}

	}

	// {"startdate":"20130101","enddate":"20130630","oprations":[{"stockno":"600333","stockname":"哈哈","profitrate":11.2,"num4op":2,"detail":[{"buyingtime":"20130101","buyingprice":19.2,"sellingtime":"20130102","sellingprice":19.5,"profitrate":3},{"buyingtime":"20130103","buyingprice":19.5,"sellingtime":"20130104","sellingprice":20,"profitrate":2.3}]},{"stockno":"PA0001","stockname":"平安深发","profitrate":11.5,"num4op":3,"detail":[{"buyingtime":"20130201","buyingprice":10.1,"sellingtime":"20130202","sellingprice":11,"profitrate":4},{"buyingtime":"20130203","buyingprice":11,"sellingtime":"20130204","sellingprice":11.5,"profitrate":1.5}]}]}
	private String startdate;
	private String enddate;
	/**
	 * In the sample above, each element nests its own detail array, so a full load builds three
	 * levels of objects.
	 */
	private List<Opration> oprations;

	public SeasonOpDtlData() {
	}

	/**
	 * Stores the given list reference directly, without copying.
	 */
	public SeasonOpDtlData(String startdate, String enddate,
			List<Opration> oprations) {
		super();
		this.startdate = startdate;
		this.enddate = enddate;
		this.oprations = oprations;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public List<Opration> getOprations() {
		return oprations;
	}

	public void setOprations(List<Opration> oprations) {
		this.oprations = oprations;
	}

}
