package com.galrirex.hgd.comm.bean.data;

import com.support.framework.net.base.BaseRespond;

import java.util.List;

/**
 * 资讯列表 (702 股市直播, 703 重要新闻, 704 晨会/简报, 712 观点)。
 * 702/703/712 的条目用 createdtime、summary，704 的用 updatedtime、content
 */
public class MessageBean extends BaseRespond {
	private boolean hasmore;
	private List<Data> data;

	public boolean isHasmore() {
		return hasmore;
	}

	public List<Data> getData() {
		return data;
	}

	public static class Data {
		private int id;
		private String title;
		private int type;
		private String createdtime;
		private String updatedtime;
		private String summary;
		private String content;
		private String url;
		private String imgurl;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getCreatedtime() {
			return createdtime;
		}

		public void setCreatedtime(String createdtime) {
			this.createdtime = createdtime;
		}

		public String getUpdatedtime() {
			return updatedtime;
		}

		public String getSummary() {
			return summary;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

		public String getContent() {
			return content;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getImgurl() {
			return imgurl;
		}

		public void setImgurl(String imgurl) {
			this.imgurl = imgurl;
		}
	}
}
