/*
 * Response whose data field is a list of FundsmodlogBean; no constructor is declared, so the list
 * is null until setData assigns one.
 */
package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;
import com.galrirex.hgd.comm.bean.data.FundsmodlogBean;

import java.util.List;

public class RespFundsmodlog extends BaseRespond{
	
	private List<FundsmodlogBean> data;

	public List<FundsmodlogBean> getData() {
		return data;
	}

	public void setData(List<FundsmodlogBean> data) {
		this.data = data;
	}

	

	
}
