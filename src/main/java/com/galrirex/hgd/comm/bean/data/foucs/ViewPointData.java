/*
 * Viewpoint item for the focus page. Like the hot-news item but without an image URL, its
 * constructor fills the inherited title, summary, URL and creation time.
 */
package com.galrirex.hgd.comm.bean.data.foucs;

import com.galrirex.hgd.comm.bean.data.MessageBean;

/**
 * 关注页的观点 (701 viewpoint)，与观点列表 (712) 的 MessageBean.Data 同形
 */
public class ViewPointData extends MessageBean.Data {

	public ViewPointData() {
	}

	public ViewPointData(String title, String summary, String url, String createdtime) {
		setTitle(title);
		setSummary(summary);
		setUrl(url);
		setCreatedtime(createdtime);
	}
}
