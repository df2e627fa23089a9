/*
 * Holds one buy or sell record as plain data: an integer type code, display text, an integer
 * completion flag and the operation time as a string, each with a matching getter and setter that
 * does no checks.
 */
package com.galrirex.hgd.bean;

public class BuySellRecordsBean {
	private int bors;// 买卖类型
	private String text;// 内容
	private int isfinish;// 是否完成
	private String operatetime;//时间
	public int getBors() {
		return bors;
	}
	public void setBors(int bors) {
		this.bors = bors;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public int getIsfinish() {
		return isfinish;
	}
	public void setIsfinish(int isfinish) {
		this.isfinish = isfinish;
	}
	public String getOperatetime() {
		return operatetime;
	}
	public void setOperatetime(String operatetime) {
		this.operatetime = operatetime;
	}

}
