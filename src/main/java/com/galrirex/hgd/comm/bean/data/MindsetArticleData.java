package com.galrirex.hgd.comm.bean.data;

/**
 * 理念文章 (1102)
 */
public class MindsetArticleData {
	private int id;
	private String title;
	private String url;
	private String createdtime;

	public MindsetArticleData() {
	}

	public MindsetArticleData(int id, String title, String url, String createdtime) {
		this.id = id;
		this.title = title;
		this.url = url;
		this.createdtime = createdtime;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
