/*
 * Static logging front end that forwards each level to one shared Logger. Each call takes either a
 * tag or an object whose class supplies the tag. Warnings longer than 1000 characters are split
 * into several entries.
 */
package com.support.common.util.log;

import android.text.TextUtils;

/**
 * log工具类
 */
public class LogUtil {
	
	private static final Logger logger = new Logger();
	
	
	public static void i(String tag, String message){
		logger.i(tag, message);
	}
	
	public static void i(Object object, String message){
		String tag = getTag(object);
		
		i(tag, message);
	}
	
	
	public static void d(String tag, String message){
		logger.d(tag, message);
	}
	
	public static void d(Object object, String message){
		String tag = getTag(object);
		
		d(tag, message);
	}
	
	public static void w(Object object, String message){
		String tag = getTag(object);
		
		w(tag, message);
	}
	
	public static void w(String tag, String message){
		// A 2500-character message is written as three entries, characters 0–1000, 1000–2000 and
		// 2000–2500; message must not be null.
		if(message.length() <= 1000){
			logger.w(tag, message);
		}else{
			int maxLogSize = 1000;
			for(int i = 0; i * maxLogSize < message.length(); i++) {
			    int start = i * maxLogSize;
			    int end = (i+1) * maxLogSize;
			    end = end > message.length() ? message.length() : end;
			    logger.w(tag, message.substring(start, end));
			}
		}
	}
	

	public static void e(String tag, String message){
		logger.e(tag, message);
	}
	
	public static void e(Object object, String message){
		String tag = getTag(object);
		
		e(tag, message);
	}
	
	
	public static void log(String tag, String message){
		logger.log(tag, message);
	}
	
	public static void log(Object object, String message){
		String tag = getTag(object);
		
		log(tag, message);
	}
	
	
	
	/**
	 * Anonymous classes have an empty simple name, so the tag falls back to the binary name, for
	 * example com.a.Foo$1 becomes Foo; object must not be null.
	 */
	private static String getTag(Object object){
		String tag = object.getClass().getSimpleName();
		
		if(TextUtils.isEmpty(tag)){
			String[] texts = object.getClass().getName().split("\\.");
			tag = texts[texts.length - 1].split("\\$")[0];
		}
		
		return tag;
	}


	public static void printRequestXml(String request){
	}
}
