/*
 * Response body for a list of StrategyListBean items plus a hasmore flag, built on the shared
 * BaseRespond type.
 */
package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;
import com.galrirex.hgd.comm.bean.data.StrategyListBean;

import java.util.List;

public class RespStrategyList extends BaseRespond {

	/**
	 * Defaults to false until setHasmore is called.
	 */
	private boolean hasmore;
	private List<StrategyListBean> data;
	public boolean isHasmore() {
		return hasmore;
	}
	public void setHasmore(boolean hasmore) {
		this.hasmore = hasmore;
	}
	public List<StrategyListBean> getData() {
		return data;
	}
	public void setData(List<StrategyListBean> data) {
		this.data = data;
	}
}
