package com.galrirex.hgd.comm.bean.data;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.galrirex.hgd.comm.bean.data.base.DBData;

/**
 * 已读新闻（本地数据库记录，按 url 判断是否已读）
 */
@Table(name = "HasReadNews")
public class HasReadNews extends DBData {
	@Column(column = "url")
	private String url;

	public HasReadNews() {
	}

	public HasReadNews(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
