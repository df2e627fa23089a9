/*
 * Takes the last three characters of a server status string as its code and looks up the message
 * in the shared table; null or empty input gives "".
 */
package com.galrirex.hgd.utils;

import com.galrirex.hgd.constant.StatusContanst;

public class StatusJsonUtils {

	/**
	 * 根据服务器返回的code码,返回对应status的错误信息
	 */
	public static String getStatusMsg(String status) {
		String msg="";
		if(status!=null&&!"".equals(status))
			msg = StatusContanst.map.get(status.substring(status.length()-3,status.length()));
			
		return msg;
	}
	
	/**
	 * 根据服务器返回的code码,返回code值
	 */
	public static String getStatusCode(String status) {
		String msg="";
		if(status!=null&&!"".equals(status))
			msg = status.substring(status.length()-3,status.length());
			
		return msg;
	}
}
