/*
 * Static helpers that read package metadata, build device and push identifiers kept in shared
 * preferences under "guid" and "pushtoken", measure the status bar, and format numbers and level
 * codes as display text. getDeveiceImei creates and stores the "guid" value that getPushToken
 * falls back on, so the push token is empty until a device code has been generated or a token
 * saved.
 */
package com.galrirex.hgd.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Rect;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.support.common.util.ShareUtil;
import com.support.common.util.log.LogUtil;

import java.math.BigDecimal;
import java.util.UUID;

/**
 * App信息的工具类
 * 
 */
public class AppUtils {

	/** 隐藏构造函数 */
	private AppUtils() {
		// Throwing here also blocks creating an instance by reflection.
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	/**
	 * 获取应用程序名称
	 */
	public static String getAppName(Context context) {
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			// The label is resolved through its resource id; a missing package yields an empty
			// string instead.
			int labelRes = packageInfo.applicationInfo.labelRes;
			return context.getResources().getString(labelRes);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取手机设备信息
	 */
	public static String getDeviceInfo(Context context) {
		
		// Joined as model, OS release and app version name separated by "/"; the version part is
		// empty when the package lookup fails.
		String deviceInfo = Build.MODEL + "/" + Build.VERSION.RELEASE + "/" + getVersionName(context);
		LogUtil.i("手机设备信息", "手机设备信息为-----------------" + deviceInfo);
		return deviceInfo;
	}

	/**
	 * 获取应用程序版本名称
	 */
	public static String getVersionName(Context context) {
		String verName = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			verName = packageInfo.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return verName;
	}
	
	/**
	 * 获取应用程序版本信息
	 */
	public static String getVersionCode(Context context) {
		String verCode = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			// The integer versionCode is returned as text, or "" when the package lookup fails.
			verCode = packageInfo.versionCode + "";
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return verCode;
	}

	/**
	 * 获得设备码(IMEI)
	 */
	public static String getDeveiceImei(Context context) {
		
		// A stored value is returned as is, so after the first call every later call gives the
		// same identifier.
		String imei = (String) ShareUtil.getParam("guid", "");
		
		// Any exception from the telephony lookup is caught, and an empty or null result falls
		// through to a random UUID.
		if (TextUtils.isEmpty(imei)) {
			try {
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				imei = tm.getDeviceId();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 如果取不到
			if (TextUtils.isEmpty(imei)) {
				imei = UUID.randomUUID().toString();
			}
			
			// Stored so the generated or read value is reused by later calls and by getPushToken.
			ShareUtil.setParam("guid", imei);
		}
		
		LogUtil.i("设备码imei","设备码Imei为-------------------" + imei);

		return imei;
	}
	
	/**
	 * 获得推送码(PushToken)
	 */
	public static String getPushToken(Context context){
		String pushToken = "";
		try{
			pushToken = (String) ShareUtil.getParam("pushtoken", "");
		} catch (Exception e){
			e.printStackTrace();
		}
		
		if (TextUtils.isEmpty(pushToken)){
			// With no saved push token, the device code under "guid" is used instead, which is
			// still empty if getDeveiceImei has never stored it.
			pushToken = (String) ShareUtil.getParam("guid", "");
		}
		
		LogUtil.i("推送码PushToken","消息推送为-------------------" + pushToken);
		return pushToken;
	}

	/**
	 * 获得当前的渠道名称
	 */
	public static String getChannel(Context context) {
		String channel = "测试渠道";

		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);

			// The default label survives only when the package lookup throws; if the manifest
			// lacks this meta-data key, getString returns null.
			channel = appInfo.metaData.getString("UMENG_CHANNEL");

		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return channel;
	}
	/**
	 * 获取状态栏的高度
	 */
	public static int getStatusHeight(Activity activity){
	   int statusHeight = 0;
	   Rect localRect = new Rect();
	   // The top of the visible frame equals the status bar height when the bar is shown; it is 0
	   // for a full-screen window or before layout.
	   activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
	   statusHeight = localRect.top;
	   if (0==statusHeight){
	    Class<?> localClass;
		try {
			// Fallback reads the platform's internal status_bar_height dimension id by reflection
			// and converts it to pixels; any failure leaves 0.
			localClass = Class.forName("com.android.internal.R$dimen");
			Object localObject = localClass.newInstance();
		    int statusBarHeightResId = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());
		    statusHeight = activity.getResources().getDimensionPixelSize(statusBarHeightResId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	   }
	   return statusHeight;
	  }
	
	/**
	 * 根据id取到热线的电话号码
	 */
	public static String getTal(int channelId) {
		
		// Positive ids get the first number; zero and negative ids get the second.
		return channelId > 0 ? "020-00000001" : "020-00000002";
		
	}
	
	/***
	 * 输入double类型，进行大数的输出格式化
	 */
	 public static String formatBigNumber(double big)
	{
		BigDecimal bigDecimal = BigDecimal.valueOf(big);
		// BigDecimal.valueOf uses the double's shortest text, so 1234567.5 has scale 1 and stays
		// "1234567.5"; 1e10 has negative scale, and setScale(1) turns it into "10000000000.0", so
		// the text always contains a '.' for the split below.
		String convertBig = (bigDecimal.scale() > 0 ? bigDecimal : bigDecimal.setScale(1)).toPlainString();
		
		// 负号不参与分组
		String sign = "";
		if (convertBig.startsWith("-")) {
			sign = "-";
			convertBig = convertBig.substring(1);
		}
		
		int indexDot = convertBig.indexOf(".");
		
		String subInt = convertBig.substring(0, indexDot);
		
		String subFloat = convertBig.substring(indexDot, convertBig.length());
		
		String result = sign;

		char[] cs = subInt.toCharArray();
		
		// 首个","出现的位置
		int firstIndexDot = cs.length % 3;
		
		for (int i = 0; i < cs.length; i++) {
			result += cs[i];
			if (firstIndexDot == 0) {
				// No comma is added after the last integer digit, keeping the separator off the
				// decimal point.
				if ((i + 1) % 3 == 0 && i + 1 != cs.length) {
					result += ",";
				}
			} else {
				if (i + 1 == firstIndexDot && i + 1 != cs.length) {
					result += ",";
				} else {
					if ((i + 1 - firstIndexDot) % 3 == 0
							&& i + 1 != cs.length) {
						result += ",";
					}
				}
			}
		}
		
		// The fractional part, including its '.', is appended unchanged.
		result += subFloat;

		return result;
	}
	 
	 /***
		 * 输入String类型，进行大数的输出格式化
		 */
		 public static String formatBigNumber2(String big)
		{
			String convertBig = big;
			
			// 负号不参与分组
			String sign = "";
			if (convertBig.startsWith("-")) {
				sign = "-";
				convertBig = convertBig.substring(1);
			}
			
			// The input must contain a '.'; dealPercent2 always passes text formatted with two
			// decimals, such as "-12345.68", which becomes "-12,345.68".
			int indexDot = convertBig.indexOf(".");
			
			String subInt = convertBig.substring(0, indexDot);
			
			String subFloat = convertBig.substring(indexDot, convertBig.length());
			
			String result = sign;

			char[] cs = subInt.toCharArray();
			
			// 首个","出现的位置
			int firstIndexDot = cs.length % 3;
			
			for (int i = 0; i < cs.length; i++) {
				result += cs[i];
				if (firstIndexDot == 0) {
					if ((i + 1) % 3 == 0 && i + 1 != cs.length) {
						result += ",";
					}
				} else {
					if (i + 1 == firstIndexDot && i + 1 != cs.length) {
						result += ",";
					} else {
						if ((i + 1 - firstIndexDot) % 3 == 0
								&& i + 1 != cs.length) {
							result += ",";
						}
					}
				}
			}
			
			result += subFloat;

			return result;
		}
		 
	/**
	 * 根据用户等级，从数据获得用户等级的名称
	 * 
	 * @param aUserLevel
	 */
	 public static String getUserLevel(int aUserLevel) {
			String mstrUserLevel = "";
			// Codes not listed, including negatives, fall to the default, which gives the same
			// label as 0.
			switch (aUserLevel) {
			case 0:
				mstrUserLevel = "游客";
				break;
			case 1:
				mstrUserLevel = "注册用户";
				break;
			case 2:
				mstrUserLevel = "手机用户";
				break;
			case 3:
				mstrUserLevel = "金蟾营";
				break;
			case 4:
				mstrUserLevel = "金蟾绅";
				break;
			case 5:
				mstrUserLevel = "金蟾王";
				break;
			case 6:
				mstrUserLevel = "九五金蟾";
				break;
			case 7:
				mstrUserLevel = "368(体验版)";
				break;
			case 8:
				mstrUserLevel = "998(体验版)";
				break;
			case 98:
				mstrUserLevel = "体验用户";
				break;
			case 99:
				mstrUserLevel = "公司内部员工";
				break;
			default:
				mstrUserLevel = "游客";
				break;
			}
			return mstrUserLevel;
		}
}
