package com.galrirex.hgd.comm.bean.data;

import java.util.List;

/**
 * 专题 (708)
 */
public class SpecialData {
	private String title;
	private String summary;
	private String imgurl;
	private List<SpecialDetail> detail;

	public SpecialData() {
	}

	public SpecialData(String title, String summary, String imgurl, List<SpecialDetail> detail) {
		this.title = title;
		this.summary = summary;
		this.imgurl = imgurl;
		this.detail = detail;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getImgurl() {
		return imgurl;
	}

	public List<SpecialDetail> getDetail() {
		return detail;
	}
}
