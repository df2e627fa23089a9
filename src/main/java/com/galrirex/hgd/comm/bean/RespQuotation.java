package com.galrirex.hgd.comm.bean;

import com.support.framework.net.base.BaseRespond;

import java.util.List;

/**
 * 行情跟踪 (807)，每条一行文字
 */
public class RespQuotation extends BaseRespond {
	private List<textData> data;

	public List<textData> getData() {
		return data;
	}

	public static class textData {
		private String text;

		public String getText() {
			return text;
		}
	}
}
