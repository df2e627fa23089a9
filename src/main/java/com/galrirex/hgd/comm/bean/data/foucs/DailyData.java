/*
 * Morning-paper item for the focus page: a summary and a link, set through the constructor and
 * only read afterwards.
 */
package com.galrirex.hgd.comm.bean.data.foucs;

/**
 * 关注页的日报 (701 morningpaper)
 */
public class DailyData {
	private String summary;
	private String url;

	public DailyData() {
	}

	public DailyData(String summary, String url) {
		this.summary = summary;
		this.url = url;
	}

	public String getSummary() {
		return summary;
	}

	public String getUrl() {
		return url;
	}
}
