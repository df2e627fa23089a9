package com.galrirex.hgd.comm.bean.data;

import com.support.framework.net.base.BaseRespond;

/**
 * 操作策略内容 (803)
 */
public class StrategyBean extends BaseRespond {
	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		private String stockno;
		private String stockname;
		private String mindset;
		private String content;
		private String createdtime;
		private boolean isneedreq;
		private int reqtype; // 跟踪内容的请求类型：1 行情回顾, 2 个股主题, 3 个股亮点
		private int exestatus;
		private int regtype;
		private int status;

		public String getStockno() {
			return stockno;
		}

		public String getStockname() {
			return stockname;
		}

		public String getMindset() {
			return mindset;
		}

		public String getContent() {
			return content;
		}

		public String getCreatedtime() {
			return createdtime;
		}

		public boolean isIsneedreq() {
			return isneedreq;
		}

		public int getReqtype() {
			return reqtype;
		}

		public int getExestatus() {
			return exestatus;
		}

		public int getRegtype() {
			return regtype;
		}

		public int getStatus() {
			return status;
		}
	}
}
