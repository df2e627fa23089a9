/*
 * Formats numbers as two-decimal strings in Locale.CHINA, and can scale fractions to percent, add
 * a plus sign before positive values and append a percent sign. The dealText overloads pick one of
 * these formatters from their flags and wrap the result in an HTML font tag whose color follows
 * the sign of the value.
 */
package com.galrirex.hgd.comm.utils;

import android.text.TextUtils;

import java.util.Locale;

public class TextUtil {

	/**
	 * Treats per as a fraction: 0.1234 becomes 12.34 and then 12.34%.
	 */
	public static String getPer(double per) {
		String st = String
				.format(Locale.CHINA, "%1.2f", (per*100));
		st += "%";
		return st;
	}
	public static String getPerWitnSign(double per) {
		String st = String
				.format(Locale.CHINA, "%1.2f", (per*100));
		
		// Zero and negative values get no plus; negatives keep the minus that the format already
		// prints.
		if(per>0){
			st=(String) TextUtils.concat("+",st);
		}
		st += "%";
		return st;
	}


	public static float toYi(float yuan) {
		// Parses the rounded string back, so the result keeps only two decimals: 150000000 becomes
		// "1.50" and then 1.5.
		return Float.valueOf(toYiStr(yuan));
	}
	
	public static String toYiStr(float yuan){
		return String.format(Locale.CHINA, "%1.2f", yuan/100000000);
	}
	/**
	 * Unlike getPer, per is already a percentage and is not scaled: 12.3 becomes 12.30%.
	 */
	public static String addPer(double per) {
		String st = String
				.format(Locale.CHINA, "%1.2f", per);
		st += "%";
		return st;
	}
	public static String addPerWitnSign(double per) {
		String st = String
				.format(Locale.CHINA, "%1.2f", per);
		
		if(per>0){
			st=(String) TextUtils.concat("+",st);
		}
		st += "%";
		return st;
	}
	public static String DtoString(double d) {
		return String.format(Locale.CHINA, "%1.2f", d);
	}
	public static String DtoStringWitnSign(double d) {
		String st= String.format(Locale.CHINA, "%1.2f", d);
		if(d>0){
			st=(String) TextUtils.concat("+",st);
		}
		return st;
	}
	/**
	 * 数字变颜色
	 */
	public static String dealText(double d,boolean withSign,boolean perSign){
		return dealText(d,withSign,perSign,false);
	}
	/**
	 * 数字变颜色并添加百分号
	 */
	public static String dealText(double d,boolean withSign,boolean perSign,boolean needAdd){
		String st="";
		if(perSign){
			if(needAdd){
				st=withSign?addPerWitnSign(d):addPer(d);
			}else{
				st=withSign?getPerWitnSign(d):getPer(d);
			}
		}else{
			st=withSign?DtoStringWitnSign(d):DtoString(d);
		}
		// The color follows the sign of d, not of the formatted text, so 0.001 prints as 0.00 but
		// is still wrapped in the positive color.
		if(d>0){
			st="<font color=\'#f76666\'>"+st+"</font>";
		}else if(d<0){
			st="<font color=\'#0dc28d\'>"+st+"</font>";
		}else{
			st="<font color=\'#9e9e9e\'>"+st+"</font>";
		}
		return st;
	}
	
	/**
	 * 名称后加括号显示数量
	 */
	public static CharSequence getNameNum(String text,String num){
		return TextUtils.concat(text,"(",num,")");
	}
	
}
