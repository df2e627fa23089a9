package com.galrirex.hgd.comm.bean.data;

import com.support.framework.net.base.BaseRespond;

import java.util.List;

/**
 * 消息中心列表 (1001)
 */
public class MessageCenterBean extends BaseRespond {
	private boolean hasmore;
	private List<Data> data;

	public boolean isHasmore() {
		return hasmore;
	}

	public List<Data> getData() {
		return data;
	}

	public static class Data {
		private int type; // 1–11，决定点击后打开的页面
		private int id;
		private String msgid;
		private String title;
		private String createdtime;
		private String stockname;
		private String stockno;
		private String summary;
		private String url;
		private String tag;
		private boolean isread;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getMsgid() {
			return msgid;
		}

		public void setMsgid(String msgid) {
			this.msgid = msgid;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getCreatedtime() {
			return createdtime;
		}

		public void setCreatedtime(String createdtime) {
			this.createdtime = createdtime;
		}

		public String getStockname() {
			return stockname;
		}

		public void setStockname(String stockname) {
			this.stockname = stockname;
		}

		public String getStockno() {
			return stockno;
		}

		public void setStockno(String stockno) {
			this.stockno = stockno;
		}

		public String getSummary() {
			return summary;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getTag() {
			return tag;
		}

		public void setTag(String tag) {
			this.tag = tag;
		}

		public boolean isIsread() {
			return isread;
		}

		public void setIsread(boolean isread) {
			this.isread = isread;
		}
	}
}
