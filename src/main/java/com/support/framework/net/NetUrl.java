/*
 * Static lookup from a request key to a relative server path; get returns null for any key not put
 * in the static block.
 */
package com.support.framework.net;

import java.util.HashMap;
import java.util.Map;

/**
 * Url统一管理
 * 
 */
public class NetUrl {

	public static Map<String, String> urlMap = new HashMap<String, String>();

	static {
		urlMap.put("103", "/user/refreshtoken");
	}

	public static String get(String url) {
		return urlMap.get(url);
	}
}
