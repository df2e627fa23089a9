/*
 * One entry of the operation-strategy list (801), holding its values for reading through getters.
 * Only isread, status and exestatus have setters, so a screen can mark an entry read or change its
 * state in place. The other fields are never set by this class.
 */
package com.galrirex.hgd.comm.bean.data;

/**
 * 操作策略列表的一条 (801)
 */
public class StrategyListBean {
	private int id;
	private int regtype;
	private int opstgytype;
	private int isread; // 0 未读，1 已读
	private int status; // 2 已失效
	private int exestatus;
	/**
	 * Kept as text; nothing in this class parses it.
	 */
	private String createdtime;
	private String brief;
	private String stockno;
	private String stockname;

	public int getId() {
		return id;
	}

	public int getRegtype() {
		return regtype;
	}

	public int getOpstgytype() {
		return opstgytype;
	}

	public int getIsread() {
		return isread;
	}

	public void setIsread(int isread) {
		this.isread = isread;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getExestatus() {
		return exestatus;
	}

	public void setExestatus(int exestatus) {
		this.exestatus = exestatus;
	}

	public String getCreatedtime() {
		return createdtime;
	}

	public String getBrief() {
		return brief;
	}

	public String getStockno() {
		return stockno;
	}

	public String getStockname() {
		return stockname;
	}
}
