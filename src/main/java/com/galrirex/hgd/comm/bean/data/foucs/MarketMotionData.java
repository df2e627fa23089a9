/*
 * Holds one day of market mood: a date label, the three values m5, m10 and m30, the Shanghai
 * composite index and its change rate. Every value is kept as a String, so any numeric use means
 * parsing by the caller; the members only store and return.
 */
package com.galrirex.hgd.comm.bean.data.foucs;

/**
 * 大盘情绪-近10日
 * 
 * 
 */
public class MarketMotionData {
	private String date;/*日期 例：03-20*/
	/**
	 * m5, m10 and m30 are passed through as received strings; nothing here parses or checks them.
	 */
	private String m5;
	private String m10;
	private String m30;
	private String shindex;//上证指数
	private String shdcrate;//上证指数涨跌幅
	
	public MarketMotionData(){
		
	}

	/**
	 * The constructor takes date, m5, m10, m30, then shindex and shdcrate, an order that differs
	 * from the order of the getters below.
	 */
	public MarketMotionData(String date, String m5, String m10, String m30,String shindex,String shdcrate) {
		this.date = date;
		this.m5 = m5;
		this.m10 = m10;
		this.m30 = m30;
		this.shindex = shindex;
		this.shdcrate = shdcrate;
	}
	
	public String getShindex() {
		return shindex;
	}

	public void setShindex(String shindex) {
		this.shindex = shindex;
	}

	public String getShdcrate() {
		return shdcrate;
	}

	public void setShdcrate(String shdcrate) {
		this.shdcrate = shdcrate;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getM5() {
		return m5;
	}

	public void setM5(String m5) {
		this.m5 = m5;
	}

	public String getM10() {
		return m10;
	}

	public void setM10(String m10) {
		this.m10 = m10;
	}

	public String getM30() {
		return m30;
	}

	public void setM30(String m30) {
		this.m30 = m30;
	}
}
