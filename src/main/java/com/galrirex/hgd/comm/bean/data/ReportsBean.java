package com.galrirex.hgd.comm.bean.data;

/**
 * 个股研报 (706 reports)
 */
public class ReportsBean {
	private String title;
	private String createdtime;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getCreatedtime() {
		return createdtime;
	}

	public String getUrl() {
		return url;
	}
}
