/*
 * Response holding one page of HistricalSeasonsData plus a paging flag. The no-argument
 * constructor leaves the list null and the flag false, while the two-argument constructor sets
 * both at once.
 */
package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;
import com.galrirex.hgd.comm.bean.data.HistricalSeasonsData;

import java.util.List;

/**
 * 历史季报
 */
public class RespHistricalSeasons extends BaseRespond{
	
	/**
	 * Paging flag read through isHasmore; it is false unless set.
	 */
	private boolean hasmore;
	private List<HistricalSeasonsData> data;

	public RespHistricalSeasons() {
		super();
	}

	public RespHistricalSeasons(boolean hasmore, List<HistricalSeasonsData> data) {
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

	public List<HistricalSeasonsData> getData() {
		return data;
	}

	public void setData(List<HistricalSeasonsData> data) {
		this.data = data;
	}
	
}
