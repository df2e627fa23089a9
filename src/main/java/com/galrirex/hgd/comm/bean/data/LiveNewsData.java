package com.galrirex.hgd.comm.bean.data;

/**
 * 资讯直播的一条 (707)，与 MessageBean.Data 同形；type 0 直播文章，1 专题（id 为专题 id）
 */
public class LiveNewsData extends MessageBean.Data {

	public LiveNewsData() {
	}

	public LiveNewsData(String title, String summary, String createdtime, String url, String imgurl, int type,
			int id) {
		setTitle(title);
		setSummary(summary);
		setCreatedtime(createdtime);
		setUrl(url);
		setImgurl(imgurl);
		setType(type);
		setId(id);
	}
}
