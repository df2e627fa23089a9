/*
 * Holds two lookup tables that the static initializer fills once when the class loads: map turns a
 * three-digit server status code into its message text, and urlMap turns a numeric request key
 * into a server path. Both maps are public and mutable, so any code can change them.
 */
package com.galrirex.hgd.constant;

import java.util.HashMap;
import java.util.Map;

public class StatusContanst {
	
	/**
	 * Matches the map entry whose text means success; GeTuiMsgReceiver compares status codes
	 * against it.
	 */
	public static final String RESPONSE_OK = "001";
	
	public static Map<String,String> map = new HashMap<String,String>();
	/**
	 * Keys are grouped by hundreds, one group per path prefix, such as 1xx for /user and 3xx for
	 * /stockhold; for example "106" gives "/user/updatepushtoken", the push token upload path.
	 */
	public static Map<String,String> urlMap = new HashMap<String,String>();
	static{
		map.put("000", "必需参数为空");
		map.put("001", "成功");
		map.put("002", "没有数据");
		map.put("003", "系统内部异常");
		map.put("004", "操作失败");
		map.put("005", "不匹配");
		map.put("006", "未登录");
		map.put("007", "未绑定");
		map.put("008", "已经存在");
		map.put("009", "不是金蟾营用户");
		map.put("010", "不是金蟾绅用户");
		map.put("011", "不是金蟾王用户");
		map.put("012", "不是九五至尊用户");
		map.put("013", "无效的验证码");
		map.put("014", "无效的签名");
		map.put("015", "无效的授权令牌");
		map.put("016", "无效的APP令牌");
		map.put("017", "已过期");
		map.put("018", "停止授权");
		map.put("019", "未注册");
		map.put("020", "没权限");
		map.put("021", "没填手机号码");
		map.put("022", "超出范围");
		map.put("023", "无效数据");
		map.put("999", "未知错误");
		
		urlMap.put("101", "/user/login");
		urlMap.put("102", "/user/logout");
		urlMap.put("103", "/user/otasetting");
		urlMap.put("104", "/account/HgdVerifyCodeSender.aspx");
		urlMap.put("105", "/user/feedback");
		urlMap.put("106", "/user/updatepushtoken");
		urlMap.put("107", "/user/getotastatus");
		urlMap.put("108", "/user/pushsetting");
		urlMap.put("109", "/user/pushswitch");
		urlMap.put("110", "/user/focus");
		
		urlMap.put("201", "/message/messagelist");
		urlMap.put("202", "/message/refreash");
		urlMap.put("203", "/message/sendmessage");
	
		urlMap.put("301", "/stockhold/holddata");
		urlMap.put("302", "/stockhold/assetposition");
		urlMap.put("303", "/stockhold/stocknews");
		urlMap.put("304", "/stockhold/signtrade");
		urlMap.put("305", "/stockhold/getmorenews");
		urlMap.put("306", "/stockhold/assetsupdate");
		urlMap.put("307", "/stockhold/assetsconfirm");
		urlMap.put("308", "/stockhold/iwantbuy");
		urlMap.put("309", "/stockhold/iwantsell");   
		urlMap.put("310", "/stockhold/records");
		urlMap.put("311", "/stockhold/buyingoption");
		urlMap.put("312", "/stockhold/sellingoption");
		
		
		urlMap.put("401", "/abnormal/index");
		
		urlMap.put("501", "/live/livelist");
		urlMap.put("502", "/live/focusnews");
		
		urlMap.put("601", "/stock/allstock");
		
		urlMap.put("801", "/strategy/list");
		urlMap.put("802", "/strategy/unread");
		urlMap.put("803", "/strategy/index");
		// No key "804" exists, so urlMap.get("804") returns null; insertion order does not matter
		// in a HashMap.
		urlMap.put("806", "/strategy/ignoretrade");
		urlMap.put("805", "/strategy/signtrade");
	}
}
