package com.galrirex.hgd.comm.bean.data;

/**
 * 股市直播列表的一条 (702)，与 MessageBean.Data 同形
 */
public class LiveListData extends MessageBean.Data {

	public LiveListData() {
	}

	public LiveListData(int id, String title, String summary, String url, String createdtime, String imgurl) {
		setId(id);
		setTitle(title);
		setSummary(summary);
		setUrl(url);
		setCreatedtime(createdtime);
		setImgurl(imgurl);
	}
}
