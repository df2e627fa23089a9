/*
 * Response over BaseRespond that pairs a list of TransactionRecordData rows with a hasmore flag.
 */
package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;
import com.galrirex.hgd.comm.bean.data.TransactionRecordData;

import java.util.List;

public class RespTransactionRecord extends BaseRespond {
	/**
	 * False unless the two-argument constructor or setHasmore sets it, so an instance built with
	 * the no-arg constructor reports false.
	 */
	private boolean hasmore;
	private List<TransactionRecordData> data;

	public RespTransactionRecord() {
		super();
	}

	public RespTransactionRecord(boolean hasmore,
			List<TransactionRecordData> data) {
		super();
		this.hasmore = hasmore;
		this.data = data;
	}

	public boolean isHasmore() {
		return hasmore;
	}

	public void setHasmore(boolean hasmore) {
		this.hasmore = hasmore;
	}

	public List<TransactionRecordData> getData() {
		return data;
	}

	public void setData(List<TransactionRecordData> data) {
		this.data = data;
	}

}
