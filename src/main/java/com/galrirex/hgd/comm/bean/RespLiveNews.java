/*
 * Response holding LiveNewsData items, a hasmore paging flag and an int cursvrtime. The
 * three-argument constructor assigns all of them, while the no-argument one leaves the list null,
 * the flag false and the time 0.
 */
package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;
import com.galrirex.hgd.comm.bean.data.LiveNewsData;

import java.util.List;

/**
 * 资讯
 */
public class RespLiveNews extends BaseRespond{
	
	private boolean hasmore;
	
	/**
	 * Plain int field that defaults to 0 when the response does not set it.
	 */
	private int cursvrtime;
	
	private List<LiveNewsData> data;

	public RespLiveNews() {
		super();
	}

	public RespLiveNews(boolean hasmore, int cursvrtime, List<LiveNewsData> data) {
		super();
		this.hasmore = hasmore;
		this.cursvrtime = cursvrtime;
		this.data = data;
	}

	public int getCursvrtime() {
		return cursvrtime;
	}

	public void setCursvrtime(int cursvrtime) {
		this.cursvrtime = cursvrtime;
	}

	public boolean isHasmore() {
		return hasmore;
	}

	public void setHasmore(boolean hasmore) {
		this.hasmore = hasmore;
	}

	public List<LiveNewsData> getData() {
		return data;
	}

	public void setData(List<LiveNewsData> data) {
		this.data = data;
	}

	
}
