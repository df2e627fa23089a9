package com.galrirex.hgd.bean;

/**
 * Plain data holder with no validation or logic. Unset strings stay null and numeric fields
 * default to 0, so callers must handle both when the source data lacks a field.
 */
public class AbnormalChangeBean {
	
	private String stockno;
	private String stockname;
	private String abnormaltype;
	private String detail;
	private double upratio;
	private String createdtime;
	/**
	 * Stored as an int flag rather than a boolean. Keep the getter and setter types in step with
	 * this field.
	 */
	private int isstop;
	/**
	 * @return the isstop
	 */
	public int getIsstop() {
		return isstop;
	}
	/**
	 * @param isstop the isstop to set
	 */
	public void setIsstop(int isstop) {
		this.isstop = isstop;
	}
	/**
	 * @return the stockno
	 */
	public String getStockno() {
		return stockno;
	}
	/**
	 * @return the stockname
	 */
	public String getStockname() {
		return stockname;
	}
	/**
	 * @return the abnormaltype
	 */
	public String getAbnormaltype() {
		return abnormaltype;
	}
	/**
	 * @return the detail
	 */
	public String getDetail() {
		return detail;
	}
	/**
	 * @return the upratio
	 */
	public double getUpratio() {
		return upratio;
	}
	/**
	 * @return the createdtime
	 */
	public String getCreatedtime() {
		return createdtime;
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
	 * @param abnormaltype the abnormaltype to set
	 */
	public void setAbnormaltype(String abnormaltype) {
		this.abnormaltype = abnormaltype;
	}
	/**
	 * @param detail the detail to set
	 */
	public void setDetail(String detail) {
		this.detail = detail;
	}
	/**
	 * @param upratio the upratio to set
	 */
	public void setUpratio(double upratio) {
		this.upratio = upratio;
	}
	/**
	 * @param createdtime the createdtime to set
	 */
	public void setCreatedtime(String createdtime) {
		this.createdtime = createdtime;
	}

}
