/*
 * Offers static helpers for text checks, lenient number parsing and two-decimal formatting, JSON
 * request bodies, serial numbers and HTML-colored percentages. Most helpers are independent. The
 * only shared logic is that isNumber relies on isInteger and isDouble, getSerialNumber relies on
 * getRandomNumbers, and both decimal formatters rely on getDouble.
 */
package com.support.common.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public final class StringUtil {

	private StringUtil() {
	}

	/**
	 * 判断是否是中文
	 * 
	 * @return true:中文 false:非中文
	 */
	public static boolean isChinese(CharSequence str) {
		if (isEmpty(str))
			return false;
		// Every character must fall in U+4E00 to U+9FA5, so a single digit, letter or punctuation
		// mark makes the whole string fail.
		return str.toString().matches("[\\u4e00-\\u9fa5]+");
	}

	/**
	 * 生成随机位数的数字
	 * 
	 * @param digit
	 *            随机数位数
	 */
	public static String getRandomNumbers(int digit) {
		// A fresh Random draws each digit from 0 to 9, so the result can start with zeros; for
		// example, digit 3 may give "047", and zero or a negative count gives "".
		if (digit > 0) {
			Random r = new Random();
			StringBuilder res = new StringBuilder();
			for (int i = 0; i < digit; i++) {
				res.append(r.nextInt(10));
			}
			return res.toString();
		}
		return "";
	}

	/**
	 * 是否为空null或""
	 */
	public static boolean isEmpty(CharSequence s) {
		return TextUtils.isEmpty(s);
	}

	/**
	 * 是否不为空null或""
	 */
	public static boolean isNotEmpty(CharSequence s) {
		return !isEmpty(s);
	}

	/**
	 * 是否为整数
	 */
	public static boolean isInteger(String s) {
		boolean isValidInteger = false;
		try {
			// A null or out-of-range value such as "3000000000" throws NumberFormatException and
			// yields false.
			Integer.parseInt(s);
			isValidInteger = true;
		} catch (NumberFormatException ex) {
		}
		return isValidInteger;
	}

	/**
	 * 是否为长整型
	 */
	public static boolean isLong(String s) {
		boolean isValidLong = false;
		try {
			Long.parseLong(s);
			isValidLong = true;
		} catch (NumberFormatException ex) {
		}
		return isValidLong;
	}

	/**
	 * 是双精度浮点数
	 */
	public static boolean isDouble(String s) {
		boolean isValidDouble = false;
		try {
			Double.parseDouble(s);
			// Parsing alone is not enough: the text must also contain a dot, so "3" gives false,
			// "3.0" gives true and "1e5" gives false.
			isValidDouble = s.contains(".");
		} catch (NumberFormatException ex) {
		}
		return isValidDouble;
	}

	/**
	 * 是数字
	 */
	public static boolean isNumber(String s) {
		// A whole number beyond int range with no dot, such as "3000000000", is not counted as a
		// number.
		return isInteger(s) || isDouble(s);
	}

	public static String getSerialNumber() {
		// The result is "serial", then the current time formatted by DateUtil, then 5 random
		// digits.
		return "serial" + DateUtil.getCurrent(DateUtil.FORMAT_YYYYMMDDHHMMSS) + getRandomNumbers(5);
	}



	/**
	 * 转换Float类型，失败时返回0
	 */
	public static float getFloat(String str) {
		float result = 0;
		if (!isEmpty(str)) {
			try {
				// Surrounding spaces are trimmed before parsing, and null, empty or unparsable
				// text leaves the result at 0.
				result = Float.parseFloat(str.trim());
			} catch (NumberFormatException e) {
			}
		}
		return result;
	}

	/**
	 * 转换Integer类型，失败时返回0
	 */
	public static int getInteger(String value) {
		int result = 0;
		try {
			// A null or unparsable value is caught and leaves 0.
			result = Integer.parseInt(value);
		} catch (NumberFormatException e) {
		}
		return result;
	}

	public static double getDouble(String value) {
		double result = 0d;
		try {
			result = Double.parseDouble(value);
		} catch (NumberFormatException e) {
		}
		return result;
	}

	public static String PennyToDollor(String penny) {
		DecimalFormat df = new DecimalFormat("0.00");
		// Penny text is divided by 100, so "1234" gives "12.34", and unparsable text gives "0.00".
		return df.format(getDouble(penny) / 100);
	}

	public static String formatDoubleDot(String str) {
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(getDouble(str));
	}

	public static float formatDoubleDot(float str) {
		float result = 0;
		try {
			// Locale.US is fixed so the formatted text always uses a dot, which Float.valueOf can
			// read back. For example, 2.456f becomes "2.46" and then 2.46f, and any failure
			// returns 0.
			DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
			result = Float.valueOf(df.format(str));
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 获取字符长度(编码大于128的字符算2个字符，其它1个字符)
	 */
	public static int getLenght(String txt) {
		int lenght = 0;
		for (int i = 0; i < txt.length(); i++) {
			// Only chars above 128 count as two, so "a中" gives 1 + 2 = 3.
			if (txt.charAt(i) > 128) {
				lenght += 2;
			} else {
				lenght++;
			}
		}
		return lenght;
	}

	/**
	 * @return 从给定的字符串中提取出数字，组建成长整型数字。
	 */
	public static long returnTime(String str) {
		StringBuilder sb = new StringBuilder();
		String rule = "[0-9]";
		// Each one-character substring is kept only if it is a digit, so "a1b2c3" gives 123. Text
		// with no digits leaves an empty string, and Long.parseLong then throws
		// NumberFormatException.
		for (int i = 0; i < str.length(); i++) {
			String temp = str.substring(i, i + 1);
			if (!"".equals(temp) && temp.matches(rule)) {
				sb.append(temp);
			}
		}
		return Long.parseLong(sb.toString());
	}

	public static int length(CharSequence s) {
		int i = 0;
		for (int k = 0; k < s.length(); k++) {
			// This uses the same width rule as getLenght but accepts any CharSequence.
			if (s.charAt(k) > 128) {
				i += 2;
			} else {
				i++;
			}
		}
		return i;
	}

	/**
	 * List对象转换String
	 * 
	 * @param li
	 *            List对象
	 * @param spit
	 *            字符间隔符
	 * @return 字符
	 */
	public static String listToString(List li, String spit) {
		StringBuilder sb = new StringBuilder();
		// A null or empty list gives "". The separator goes only between items, so [1, 2, 3] with
		// "," gives "1,2,3".
		if (li != null && li.size() > 0) {
			for (int i = 0; i < li.size(); i++) {
				sb.append(li.get(i));
				if (i != li.size() - 1) {
					sb.append(spit);
				}
			}

		}
		return sb.toString();
	}

	public static String getPageJsonStr(int offset, int pageSize) {
		JSONObject pageobj = new JSONObject();
		try {
			// The result has the form {"index":offset,"size":pageSize}; if put fails, the stack
			// trace is printed and the keys added so far are still returned.
			pageobj.put("index", offset);
			pageobj.put("size", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return pageobj.toString();
	}

	public static String getJsonParam(String searialno, int tradetype, String date) {
		JSONObject param = new JSONObject();
		try {
			param.put("searialno", searialno);
			param.put("tradetype", tradetype);
			param.put("date", date);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return param.toString();
	}

	/**
	 * 计算百分比
	 */
	public static String dealPercent(double prama) {
		if (prama > 0) {
			// The input is a ratio, so 0.0123 becomes "1.23%". Positive, negative and zero values
			// each get their own font color tag for HTML rendering.
			return "<font color='#F76666'>" + String.format("%.2f", prama * 100) + "%</font>";
		} else if (prama < 0) {
			return "<font color='#0DC28D'>" + String.format("%.2f", prama * 100) + "%</font>";
		} else {
			return "<font color='#9E9E9E'>" + String.format("%.2f", prama * 100) + "%</font>";
		}
	}

	/**
	 * 保留两位小数
	 */
	public static String get2dotString(double prama) {
		return String.format("%.2f", prama);
	}

	/**
	 * 选择大佬类型
	 */
	public static String getRepfigureStr(int prama) {
		String valueStr = "";
		// Codes 1 to 4 map to fixed names, and any other code returns "".
		switch (prama) {
		case 1:
			valueStr = "乔治•索罗斯";
			break;
		case 2:
			valueStr = "彼得•林奇";
			break;
		case 3:
			valueStr = "杰西•利弗莫尔";
			break;
		case 4:
			valueStr = "巴菲特";
			break;
		default:
			break;
		}
		return valueStr;
	}
}
