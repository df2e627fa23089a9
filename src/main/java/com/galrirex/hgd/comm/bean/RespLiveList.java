/*
 * Response holding a list of LiveListData plus a hasmore flag. The two-argument constructor sets
 * both, and the empty constructor leaves the list null and the flag false.
 */
package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;
import com.galrirex.hgd.comm.bean.data.LiveListData;

import java.util.List;

public class RespLiveList extends BaseRespond{
	
	/**
	 * Stays false until it is set by the constructor or by setHasmore.
	 */
	private boolean hasmore;
	private List<LiveListData> data;

	public RespLiveList() {
		super();
	}

	public RespLiveList(boolean hasmore, List<LiveListData> data) {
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

	public List<LiveListData> getData() {
		return data;
	}

	public void setData(List<LiveListData> data) {
		this.data = data;
	}
	
}
