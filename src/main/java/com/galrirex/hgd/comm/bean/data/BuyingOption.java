/*
 * Holds four String fields with getters and setters; the inline samples show three of them as
 * comma-separated number lists and the fourth as free text.
 */
package com.galrirex.hgd.comm.bean.data;

public class BuyingOption {
	/**
	 * Kept as the raw comma-separated text; nothing in this class splits or checks it.
	 */
	private String duanxian;//"duanxian":"1,2,4"
	private String boduan;//"boduan":"1,3,4"
	private String changxian;//"changxian":"1,5,7"
	private String other;//"other":"不知道"
	/**
	 * Leaves every field null.
	 */
	public BuyingOption() {
		super();
	}
	public String getDuanxian() {
		return duanxian;
	}
	public void setDuanxian(String duanxian) {
		this.duanxian = duanxian;
	}
	public String getBoduan() {
		return boduan;
	}
	public void setBoduan(String boduan) {
		this.boduan = boduan;
	}
	public String getChangxian() {
		return changxian;
	}
	public void setChangxian(String changxian) {
		this.changxian = changxian;
	}
	public String getOther() {
		return other;
	}
	public void setOther(String other) {
		this.other = other;
	}

}
