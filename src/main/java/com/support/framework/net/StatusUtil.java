/*
 * Reads a status code from the last three characters of a status string and maps it to a message
 * filled once in the static block. RESPONSE_OK holds the success code.
 */
package com.support.framework.net;

import java.util.HashMap;
import java.util.Map;

public class StatusUtil {

	public static Map<String, String> map = new HashMap<String, String>();

	public static final String RESPONSE_OK = "001";

	public static String getStatusMsg(String status) {
		String result = "";
		if (status != null && !"".equals(status)) {
			// The status must have at least three characters. For "10001" the code is "001", the
			// success entry. A code missing from the map returns null, not the empty default.
			String statusCode = status.substring(status.length() - 3,
					status.length());
			result = map.get(statusCode);
		}
		return result;
	}

	public static String getStatusCode(String status) {
		String result = "";
		if (status != null && !"".equals(status)) {
			String statusCode = status.substring(status.length() - 3,
					status.length());
			result = statusCode;
		}
		return result;
	}

	static {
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
		map.put("024", "已离线");
		map.put("025", "未登陆");
		map.put("026", "登陆冲突");


		map.put("999", "未知错误");

	}
}
