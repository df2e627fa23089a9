/*
 * Holds a trader's detail record: a name, counters, float rates, two text fields, a status code
 * and a subscription flag. It also holds a nested Seasondtl of three int counters and a nested
 * Position with one stock's prices and a trade. Every member is a plain field reached through a
 * getter and setter. It is filled either through the eleven-argument constructor or field by
 * field. Seasondtl is an inner class, so creating one needs an existing TraderDetailData. Position
 * is static and needs none.
 */
package com.galrirex.hgd.comm.bean.data;

public class TraderDetailData {

	private String name;
	private int seasons;
	private float winningrate;
	private float profitoflastweek;
	private float profitrate;
	private String opstyle;
	private String feature;
	private int postatus;
	private boolean issubscribe;
	/**
	 * seasondtl and position stay null unless passed to the constructor or set later, so readers
	 * must check them first.
	 */
	private Seasondtl seasondtl;
	private Position position;
	
	public TraderDetailData() {
		super();
	}
	/**
	 * The arguments are positional. The three floats winningrate, profitoflastweek and profitrate
	 * come in a row, and so do the Strings opstyle and feature, so swapping any pair compiles
	 * without error.
	 */
	public TraderDetailData(String name, int seasons, float winningrate,
			float profitoflastweek, float profitrate, String opstyle,
			String feature, int postatus, boolean issubscribe,
			Seasondtl seasondtl, Position position) {
		super();
		this.name = name;
		this.seasons = seasons;
		this.winningrate = winningrate;
		this.profitoflastweek = profitoflastweek;
		this.profitrate = profitrate;
		this.opstyle = opstyle;
		this.feature = feature;
		this.postatus = postatus;
		this.issubscribe = issubscribe;
		this.seasondtl = seasondtl;
		this.position = position;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getSeasons() {
		return seasons;
	}
	public void setSeasons(int seasons) {
		this.seasons = seasons;
	}
	public float getWinningrate() {
		return winningrate;
	}
	public void setWinningrate(float winningrate) {
		this.winningrate = winningrate;
	}
	public float getProfitoflastweek() {
		return profitoflastweek;
	}
	public void setProfitoflastweek(float profitoflastweek) {
		this.profitoflastweek = profitoflastweek;
	}
	public float getProfitrate() {
		return profitrate;
	}
	public void setProfitrate(float profitrate) {
		this.profitrate = profitrate;
	}
	public String getOpstyle() {
		return opstyle;
	}
	public void setOpstyle(String opstyle) {
		this.opstyle = opstyle;
	}
	public String getFeature() {
		return feature;
	}
	public void setFeature(String feature) {
		this.feature = feature;
	}
	public int getPostatus() {
		return postatus;
	}
	public void setPostatus(int postatus) {
		this.postatus = postatus;
	}
	public boolean isIssubscribe() {
		return issubscribe;
	}
	public void setIssubscribe(boolean issubscribe) {
		this.issubscribe = issubscribe;
	}
	public Seasondtl getSeasondtl() {
		return seasondtl;
	}
	public void setSeasondtl(Seasondtl seasondtl) {
		this.seasondtl = seasondtl;
	}
	public Position getPosition() {
		return position;
	}
	public void setPosition(Position position) {
		this.position = position;
	}
	/**
	 * Non-static inner class: each instance keeps a hidden reference to its enclosing
	 * TraderDetailData. From outside, it must be created as outer.new Seasondtl(...).
	 */
	public class Seasondtl {
		private int day;
		private int num4op;
		private int num4stocks;
		
		
		/**
		 * Even this no-arg constructor implicitly takes the enclosing instance. A bare new
		 * Seasondtl() therefore compiles only inside an instance context of TraderDetailData.
		 */
		public Seasondtl() {
		}
		public Seasondtl(int day, int num4op, int num4stocks) {
			super();
			this.day = day;
			this.num4op = num4op;
			this.num4stocks = num4stocks;
		}
		public int getDay() {
			return day;
		}
		public void setDay(int day) {
			this.day = day;
		}
		public int getNum4op() {
			return num4op;		}
		public void setNum4op(int num4op) {
			this.num4op = num4op;		}
		public int getNum4stocks() {
			return num4stocks;
		}
		public void setNum4stocks(int num4stocks) {
			this.num4stocks = num4stocks;
		}	
		
	}
	/**
	 * Static nested class, so new TraderDetailData.Position() works without an outer instance.
	 */
	public static class Position{
		private String stockno;
		private String stockname;
		private float newprice;
		private float daychangerate;
		private float profitrate;
		private String optime;
		private int tradetype;
		private float tradeprice;
		private int num4reports;
		
		public Position() {
		}
		/**
		 * Nine positional arguments, several of them float (newprice, daychangerate, profitrate,
		 * and later tradeprice). Their order must match this list exactly, since a swap still
		 * compiles.
		 */
		public Position(String stockno, String stockname, float newprice,
				float daychangerate, float profitrate, String optime,
				int tradetype, float tradeprice, int num4reports) {
			super();
			this.stockno = stockno;
			this.stockname = stockname;
			this.newprice = newprice;
			this.daychangerate = daychangerate;
			this.profitrate = profitrate;
			this.optime = optime;
			this.tradetype = tradetype;
			this.tradeprice = tradeprice;
			this.num4reports = num4reports;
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
		public float getProfitrate() {
			return profitrate;
		}
		public void setProfitrate(float profitrate) {
			this.profitrate = profitrate;
		}
		public String getOptime() {
			return optime;
		}
		public void setOptime(String optime) {
			this.optime = optime;
		}
		public int getTradetype() {
			return tradetype;
		}
		public void setTradetype(int tradetype) {
			this.tradetype = tradetype;
		}
		public float getTradeprice() {
			return tradeprice;
		}
		public void setTradeprice(float tradeprice) {
			this.tradeprice = tradeprice;
		}
		public int getNum4reports() {
			return num4reports;
		}
		public void setNum4reports(int num4reports) {
			this.num4reports = num4reports;
		}
		
	}
	
}
