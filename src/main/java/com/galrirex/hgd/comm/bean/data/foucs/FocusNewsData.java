/*
 * Hot-news item for the focus page. It adds no fields; its constructor fills the inherited
 * MessageBean.Data fields through their setters, image URL included.
 */
package com.galrirex.hgd.comm.bean.data.foucs;

import com.galrirex.hgd.comm.bean.data.MessageBean;

/**
 * 关注页的热点消息 (701 focusnews)，与 MessageBean.Data 同形
 */
public class FocusNewsData extends MessageBean.Data {

	public FocusNewsData() {
	}

	public FocusNewsData(String title, String summary, String url, String createdtime, String imgurl) {
		setTitle(title);
		setSummary(summary);
		setUrl(url);
		setCreatedtime(createdtime);
		setImgurl(imgurl);
	}
}
