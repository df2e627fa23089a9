package com.galrirex.hgd.bean;

/**
 * One chat line. messageType 0 is from the service, 1 from the user.
 */
public class MessageBean {
	private int messageId;
	private String message;
	private int messageType;
	private String sendTime;
	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public int getMessageType() {
		return messageType;
	}
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}
	public String getSendTime() {
		return sendTime;
	}
	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
}
