/*
 * Response holding a list of SessionBean with a hasmore flag. Only the implicit constructor
 * exists, so the list starts null and the flag starts false until their setters run.
 */
package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;
import com.galrirex.hgd.comm.bean.data.SessionBean;

import java.util.List;

/**
 * 话单
 * 
 *
 */
public class RespSession extends BaseRespond{

	private boolean hasmore;
	private List<SessionBean> data;
	
	public boolean isHasmore() {
		return hasmore;
	}
	public void setHasmore(boolean hasmore) {
		this.hasmore = hasmore;
	}
	public List<SessionBean> getData() {
		return data;
	}
	public void setData(List<SessionBean> data) {
		this.data = data;
	}
	
}
