package com.galrirex.hgd.comm.bean.data;

/**
 * 资金调整记录 (306)
 */
public class FundsmodlogBean {
	private String record;
	private String createdtime;

	public String getRecord() {
		return record;
	}

	public String getCreatedtime() {
		return createdtime;
	}
}
