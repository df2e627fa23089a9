package com.galrirex.hgd.comm.bean.data;

/**
 * 与投资顾问的一条对话 (201, 202)；type 0 顾问，1 用户；sendtime 为 yyyy-MM-dd HH:mm:ss
 */
public class SessionBean {
	private int type;
	private int id;
	private String content;
	private String sendtime;

	public SessionBean() {
	}

	public SessionBean(int type, int id, String content, String sendtime) {
		this.type = type;
		this.id = id;
		this.content = content;
		this.sendtime = sendtime;
	}

	public int getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public String getSendtime() {
		return sendtime;
	}
}
