package com.galrirex.hgd.bean;

/**
 * One news row of the holdings page; newstype 0 to 3 tells its kind.
 */
public class StockInformationBean {
	private int id;
	private String createdby;
	private String createdtime;
	private int newstype;
	private String title;
	private String url;
	public void setId(int id) {
		this.id = id;
	}
	public void setCreatedby(String createdby) {
		this.createdby = createdby;
	}
	public void setCreatedtime(String createdtime) {
		this.createdtime = createdtime;
	}
	public int getNewstype() {
		return newstype;
	}
	public void setNewstype(int newstype) {
		this.newstype = newstype;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
