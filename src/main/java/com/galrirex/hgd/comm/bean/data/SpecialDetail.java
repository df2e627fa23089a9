package com.galrirex.hgd.comm.bean.data;

/**
 * 专题中的一篇 (708)；type 为分类名
 */
public class SpecialDetail {
	private int id;
	private String type;
	private String title;
	private String summary;
	private String createdtime;
	private int num4read;
	private String imgurl;
	private String url;

	public SpecialDetail() {
	}

	public SpecialDetail(int id, String type, String title, String summary, String createdtime, int num4read, String imgurl, String url) {
		this.id = id;
		this.type = type;
		this.title = title;
		this.summary = summary;
		this.createdtime = createdtime;
		this.num4read = num4read;
		this.imgurl = imgurl;
		this.url = url;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getCreatedtime() {
		return createdtime;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getUrl() {
		return url;
	}
}
