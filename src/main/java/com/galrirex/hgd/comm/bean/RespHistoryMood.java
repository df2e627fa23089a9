/*
 * Response carrying a list of HistoryMoodData, the same record type that MoodIndexAdapter renders
 * one per row. The no-argument constructor leaves the list null.
 */
package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;
import com.galrirex.hgd.comm.bean.data.HistoryMoodData;

import java.util.List;

/**
 * 
 * 历史情绪
 *
 */
public class RespHistoryMood extends BaseRespond{
	
	private List<HistoryMoodData> data;

	public RespHistoryMood() {
		super();
	}

	public RespHistoryMood(List<HistoryMoodData> data) {
		super();
		this.data = data;
	}

	public List<HistoryMoodData> getData() {
		return data;
	}

	public void setData(List<HistoryMoodData> data) {
		this.data = data;
	}

	
}
