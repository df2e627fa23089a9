/*
 * Holds one trade record: a bors code, a text, an int isfinish and an operatetime string. All are
 * set through the constructor or setters with no checks.
 */
package com.galrirex.hgd.comm.bean.data;

/**
 * 投资经理交易记录
 */
public class TransactionRecordData {

	private int bors;// 1-买入，2-卖出
	private String text;
	/**
	 * isfinish is an int rather than a boolean, so any value can be stored; nothing here maps it
	 * to finished or not finished.
	 */
	private int isfinish;
	private String operatetime;

	public TransactionRecordData() {
	}

	public TransactionRecordData(int bors, String text, int isfinish, String operatetime) {
		super();
		this.bors = bors;
		this.text = text;
		this.isfinish = isfinish;
		this.operatetime = operatetime;
	}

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
