/*
 * Pulls digits or a yyyy-MM-dd date out of text and builds HTML font-tagged strings for signed
 * percentages and amounts, using AppUtils.formatBigNumber2 to add thousands separators.
 */
package com.galrirex.hgd.utils;

import java.math.BigDecimal;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
	/**
	 * 
	 * 截取数字
	 */
	public static int getIntFromString(String string) {
		String regEx = "[^0-9]"; // 表示非数字字符
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(string);
		// Every digit is joined, so "3 of 12" parses as 312; text without digits, or more digits
		// than int holds, throws NumberFormatException.
		return Integer.parseInt(m.replaceAll("").trim());
	}

	/**
	 * 
	 * 提取日期字符串
	 */
	public static String getDateFromString(String string) {
		// Only the digit pattern is checked, so values such as month 13 still match; the first
		// match is returned, or null if none.
		String regEx = "[0-9]{4}-[0-9]{2}-[0-9]{2}"; // 合适的时间格式
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(string);
		if(m.find()){
			String str = m.group();
			return str;
		}else
		return null;
	}
	
	/***
	 * 对百分比的增长数值上的文字颜色处理，拼接，若大于0，为红色，否则为绿色
	 * @param prama 百分比
	 */
	public static String dealPercent(double prama){
		String result="";
		if(prama>0){
			// Zero and negatives take the second color; 0.1234 becomes "12.34%".
			result="<font color='#F76666'>"+String.format("%.2f", (prama*100))+"%</font>";
		}
		else{
			result="<font color='#0DC28D'>"+String.format("%.2f", (prama*100))+"%</font>";
		}
		return result;
	}
	
	/***
	 * 对数字的增长数值上的文字颜色处理，对数字进行间距处理，若大于0(不包括0)，显示红色字体+，若等于0，则显示灰色字体，
	 * 若小于0，则显示绿色
	 * @param prama 数字
	 */
	public static String dealPercent2(double prama){
		String result="";
		if(prama>0){
			// Locale.US guarantees a '.' separator for formatBigNumber2, so 12345.678 becomes
			// "+12,345.68"; negatives keep their own '-' sign.
			result="<font color='#F76666'>+"+AppUtils.formatBigNumber2(String.format(Locale.US, "%.2f", BigDecimal.valueOf(prama)))+"</font>";
		}
		else if(prama<0){
			result="<font color='#0DC28D'>"+AppUtils.formatBigNumber2(String.format(Locale.US, "%.2f", BigDecimal.valueOf(prama)))+"</font>";
		}
		else{
			result="<font color='#9E9E9E'>"+prama+"</font>";
		}
		return result;
	}

}
