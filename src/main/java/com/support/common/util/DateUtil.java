/*
 * Static helpers that read the clock, parse and reformat date strings, and compare dates as text
 * for display, expiry and cache-refresh checks. Most methods parse with one of the shared
 * formatters below, then reformat or compare the resulting Date. Parse failures are caught and
 * turned into a fallback value such as an empty string, false, zero or the current time. Several
 * methods chain through each other: isToday relies on convertDate, divisiveToday on convert and
 * isSameDay, and isUpdateStockList on isSameDay, isBefore and getCurrent9D30.
 */
package com.support.common.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.support.common.util.log.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * The lint suppression covers SimpleDateFormat built without an explicit Locale, so every
 * formatter here uses the device's default locale and time zone.
 */
@SuppressLint("SimpleDateFormat")
public final class DateUtil {
	private DateUtil() {
	}

	/**
	 * These formatters are single static instances reused by every method that names them.
	 */
	public static final SimpleDateFormat FORMAT_DATE = new SimpleDateFormat(
			"yyyy-MM-dd");
	/**
	 * It uses the same "yyyy-MM-dd" pattern as FORMAT_DATE, so getCurrentDatemm returns the same
	 * text as getCurrentDate.
	 */
	public static final SimpleDateFormat FORMAT_DATE_mm = new SimpleDateFormat(
			"yyyy-MM-dd");
	public static final SimpleDateFormat FORMAT_TIME = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	public static final SimpleDateFormat FORMAT_YYYYMMDDHHMMSS = new SimpleDateFormat(
			"yyyyMMddHHmmss");
	/**
	 * This is a pattern string, not a formatter, so it has to be passed to getCurrent(String) or
	 * formatDate.
	 */
	public static final String DATE_FORMAT_yyyyMMdd = "yyyyMMdd";
	public static final SimpleDateFormat FORMAT_MONTH = new SimpleDateFormat(
			"yyyy-MM");
	public static final SimpleDateFormat FORMAT_MINUTE = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm");
	public static final SimpleDateFormat FORMAT_MMDDHHMM = new SimpleDateFormat(
			"MM-dd HH:mm");
	public static final SimpleDateFormat FORMAT_MM_dd = new SimpleDateFormat(
			"MM-dd");

	public static final SimpleDateFormat FORMAT_HH_MM = new SimpleDateFormat(
			"HH:mm");
	private static final String TAG = DateUtil.class.getSimpleName();
	/**
	 * One day time in millsecond 1000 * 60 * 60 * 24
	 */
	private static final long ONE_DAY_TIME_IN_MILLSECOND = (long) 1000 * 60
			* 60 * 24;

	/**
	 * 获取当前日期
	 * 
	 * @return yyyy-MM-dd
	 */
	public static String getCurrentDate() {
		return FORMAT_DATE.format(new Date());
	}

	public static String getCurrentDatemm() {
		return FORMAT_DATE_mm.format(new Date());
	}

	public static String getCurrentTime() {
		return FORMAT_TIME.format(new Date());
	}

	public static String getCurrentMonth() {
		return FORMAT_MONTH.format(new Date());
	}

	public static String getCurrent(String format) {
		// A new formatter is built from the pattern on each call, and an invalid pattern throws
		// IllegalArgumentException.
		return new SimpleDateFormat(format).format(new Date());
	}

	public static String getCurrent(SimpleDateFormat format) {
		return format.format(new Date());
	}

	/**
	 * 为某一个日期返回其年份的字符串，date为null时使用当前时间
	 * 
	 * 
	 * @return yyyy
	 */
	public static String getYearString(Date date) {
		// A Calendar holds the current time until setTime replaces it, so a null date yields the
		// current year.
		Calendar cal = Calendar.getInstance();
		if (date != null) {
			cal.setTime(date);
		}
		return Integer.toString(cal.get(Calendar.YEAR));
	}

	/**
	 * @param strDate
	 *            string格式的日期
	 * @param format
	 *            SimpleDateFormat格式, 比如yyyy-MM-dd
	 * @return Date 返回Date对象，解析失败时返回当前时间
	 * */
	public static Date parseString(String strDate, SimpleDateFormat format) {
		Date date;
		try {
			date = format.parse(strDate);
		} catch (ParseException e) {
			// On a parse failure the caller gets the current time, not null, and cannot tell the
			// two results apart.
			date = new Date();
			LogUtil.e(TAG, "parseString" + e.toString());
		}
		return date;
	}

	public static String getDate(String src) {
		// This returns the first 10 characters, the date part of a "yyyy-MM-dd HH:mm:ss" string,
		// and an empty string for null or shorter input.
		if (src == null || src.length() < 10) {
			return "";
		}
		return src.substring(0, 10);
	}

	public static String convert(String dateStr, SimpleDateFormat srcformat,
			SimpleDateFormat destformat) {
		// The result stays "" if srcformat cannot parse dateStr.
		String result = "";
		try {
			Date date = srcformat.parse(dateStr);
			result = destformat.format(date);
		} catch (ParseException e) {
			LogUtil.e(TAG, e.toString());
		}

		return result;
	}

	public static String convertDate(String dateStr) {
		String formatStr = "";
		try {
			Date date = FORMAT_DATE.parse(dateStr);
			// Parsing and then formatting with the same pattern normalizes the text, so a
			// single-digit month or day comes back padded to two digits.
			formatStr = FORMAT_DATE.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return formatStr;
	}

	public static String convertMMdd(String dateStr) {
		String formatStr = "";
		try {
			Date date = FORMAT_DATE.parse(dateStr);
			formatStr = FORMAT_MM_dd.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return formatStr;
	}
	public static String convertHHMM(String dateStr) {
		// Round-tripping through FORMAT_MINUTE normalizes the time part, so "9:5" becomes "09:05".
		// Splitting on the space keeps "HH:mm", and a failed parse leaves "", which splits into
		// one element and returns "".
		String[] formatStr = convert(dateStr,FORMAT_MINUTE, FORMAT_MINUTE).split(" ");
		return formatStr.length > 1 ? formatStr[1]: "";
	}
	public static boolean isBefore(String srcDate, String destDate) {
		try {
			Date src = FORMAT_TIME.parse(srcDate);
			Date dest = FORMAT_TIME.parse(destDate);
			return src.before(dest);
		} catch (ParseException e) {
			Log.e(TAG, "isBefore:" + e.toString());
		}
		return false;
	}

	public static String formatDateFromTimestamp(long timestamp) {
		return FORMAT_DATE.format(new Date(timestamp));
	}

	/**
	 * 时间格式化
	 * 
	 * @param date
	 *            要格式化的时间，Date对象
	 * @param format
	 *            格式化模式,如是'yyyy-MM-dd HH:mm:ss' 如2011-8-31 18:20:34
	 * @return 返回格式化好的时间字符串
	 */
	public static String formatDate(Date date, String format) {
		String result = "";
		if (date == null) {
			return result;
		} else {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
			result = simpleDateFormat.format(date);
		}
		return result;
	}

	/**
	 * 字符串存储时间格式化显示
	 * 
	 * @param time
	 *            时间的毫秒形式
	 * @param format
	 *            格式化模式,如是'yyyy-MM-dd HH:mm:ss' 如2011-8-31 18:20:34
	 * @return 返回格式化好的时间字符串
	 */
	public static String formatDate(long time, String format) {
		Date date = new Date(time);
		return formatDate(date, format);
	}

	/**
	 * 距离过期时间天数
	 * 
	 * @param strLastDate
	 * @return
	 */
	public static int expireTime(String strLastDate) {
		int dDate = 0;
		try {

			Date dCurrent = FORMAT_DATE.parse(getCurrentDate());
			Date dLast = FORMAT_DATE.parse(strLastDate);
			// The difference is integer-divided by one day after the offset is added. A date one
			// day ahead gives (86400000 + 1000000) / 86400000 = 1, and a date one day back gives
			// -85400000 / 86400000 = 0, because division truncates toward zero.
			long days = (dLast.getTime() - dCurrent.getTime() + 1000000L) / ONE_DAY_TIME_IN_MILLSECOND;
			dDate = Integer.parseInt(String.valueOf(days));

		} catch (ParseException e) {
			LogUtil.e(TAG, e.toString());
		}
		return dDate;
	}

	/**
	 * 将日期字符串转换为 年-月-日的中文形式（需要将数据库中的字符串改为yyyy-MM-dd格式，否则不能正常解析）
	 * <p>
	 * 示例：将2011-10-12转为|2011年10月12日|
	 * 
	 * @param strDate
	 *            yyyy-MM-dd格式
	 * @return
	 */
	public static String formatDate2ChineseYMD(String strDate) {
		try {
			Date date = FORMAT_DATE.parse(strDate);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			// Calendar.MONTH counts from zero, so 1 is added before display.
			return cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1)
					+ "月" + cal.get(Calendar.DAY_OF_MONTH) + "日";
		} catch (ParseException e) {
			LogUtil.e(TAG, e.toString());
		}
		return "";
	}
	/**
	 * 判断日期time是否为当天日期
	 * @param strDate
	 * @return
	 */
	public static boolean isToday(String strDate){
		if(TextUtils.isEmpty(strDate)){
			return false;
		}
		// convertDate returns "" for unparseable text, and "" never equals today's date, so such
		// input gives false.
		String destDate = DateUtil.convertDate(strDate);
		if(destDate.equals(DateUtil.getCurrentDate())){
			return true;
		}
		return false;
	}

	/**
	 * 将日期字符串转换为 月-日的中文形式（需要将数据库中的字符串改为yyyy-MM-dd格式，否则不能正常解析）
	 * <p>
	 * 示例：将2011-10-12转为|10月12日|
	 * 
	 * @param strDate
	 *            yyyy-MM-dd格式
	 * @return
	 */
	public static String formatDate3ChineseMD(String strDate) {
		try {
			Date date = FORMAT_DATE.parse(strDate);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			return (cal.get(Calendar.MONTH) + 1)
					+ "月" + cal.get(Calendar.DAY_OF_MONTH) + "日";
		} catch (ParseException e) {
			LogUtil.e(TAG, e.toString());
		}
		return "";
	}

	/**
	 * 获取日期时间的字符串
	 * 
	 * @param gap
	 *            相隔天数
	 * @return
	 */
	public static String getDateStryMd(int gap) {
		Date dt = new Date();
		// 得到当前日历
		GregorianCalendar gcalendar = new GregorianCalendar();
		// 设定时间
		gcalendar.setTime(dt);
		// 日期加上相隔天数
		gcalendar.add(Calendar.DAY_OF_MONTH, gap);
		dt = gcalendar.getTime();
		return FORMAT_DATE.format(dt);
	}

	/**
	 * 根据日期是否显示确认收货按钮
	 * 
	 * @param sendData
	 * @return
	 */
	public static boolean isShowConfirmRece(String sendData) {
		try {
			Date sendDate = FORMAT_DATE.parse(sendData);
			Date curDate = FORMAT_DATE.parse(getCurrentDate());
			// Both values are midnight of their day, so this is true when the send date is today
			// or earlier. Unparseable input falls through the empty catch and returns false.
			if (sendDate.before(curDate) || sendDate.equals(curDate)) {
				return true;
			}
		} catch (ParseException e) {
		}
		return false;
	}

	public static String getTimeString(String time) {
		try {
			Date nowDate = FORMAT_MINUTE.parse(time);
			// time is rewritten in normalized "yyyy-MM-dd HH:mm" form, so the value returned at
			// the end is normalized whenever the parse succeeded.
			time = DateUtil.FORMAT_MINUTE.format(nowDate);
			String today = FORMAT_DATE.format(new Date());
			Date todayDate = FORMAT_DATE.parse(today);
			long todayStart = todayDate.getTime();
			long todayEnd = todayStart + ONE_DAY_TIME_IN_MILLSECOND;
			long now = FORMAT_MINUTE.parse(time).getTime();
			// The bounds are strict, so a time exactly at today's midnight matches neither this
			// branch nor the yesterday branch and is returned whole.
			if (now > todayStart && now < todayEnd) {
				String[] timeArr = time.split(" ");
				if (timeArr.length > 0) {
					return timeArr[1];
				}
			}
			if (now < todayStart
					&& now > todayStart - ONE_DAY_TIME_IN_MILLSECOND) {
				String[] timeArr = time.split(" ");
				if (timeArr.length > 0) {
					return "昨天" + "  " + timeArr[1];
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * 是否是同一分钟
	 * 
	 * @param time1
	 * @param time2
	 * @return
	 */
	public static boolean isSameMinute(String time1, String time2) {
		try {
			// FORMAT_MINUTE has no seconds field, so this compares at minute precision.
			String min1 = FORMAT_MINUTE.parse(time1).toString();
			String min2 = FORMAT_MINUTE.parse(time2).toString();
			return min1.equals(min2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 是否为同一天
	 * 
	 * @param time1
	 * @param time2
	 * @return
	 */
	public static boolean isSameDay(String time1, String time2) {
		try {
			// DateFormat.parse(String) reads from the start of the text and ignores anything after
			// the matched pattern. So "yyyy-MM-dd HH:mm" inputs compare by calendar day only.
			String min1 = FORMAT_DATE.parse(time1).toString();
			String min2 = FORMAT_DATE.parse(time2).toString();
			return min1.equals(min2);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 处理时间格式
	 * 
	 * @param time
	 * @return
	 */
	public static String divisiveToday(String time) {
		// timeDay starts as the normalized full "yyyy-MM-dd HH:mm", or "" when parsing fails. For
		// a time on today's date it is cut down to "HH:mm".
		String timeDay = convert(time, FORMAT_MINUTE, FORMAT_MINUTE);
		if (isSameDay(time, FORMAT_DATE.format(new Date()))) {
			String[] times = timeDay.split(" ");
			if (times.length > 1) {
				timeDay = times[1];
			}
		}
		return timeDay;
	}

	public static String divisiveTodayMMDD(String time) {
		// FORMAT_MMDDHHMM yields "MM-dd HH:mm". That is cut to "HH:mm" for today and to "MM-dd"
		// for any other day.
		String timeDay = convert(time, FORMAT_MINUTE, FORMAT_MMDDHHMM);
		String[] times = timeDay.split(" ");
		if (times.length > 1) {
			if (isSameDay(time, FORMAT_DATE.format(new Date()))) {
				timeDay = times[1];
			}else{
				timeDay = times[0];
			}
		}
		return timeDay;
	}

	/**
	 * 历史股票缓存表，判断是否需要更新
	 */
	public static boolean isUpdateStockList() {
		// 现货股票历史缓存表是否需要更新
		String updateDate = ShareUtil.getParam(
				"update_stock_list_time", "");
		// A missing stored time, or one from a different day, means the list has not been
		// refreshed today, so an update is needed.
		if (!TextUtils.isEmpty(updateDate) && isSameDay(updateDate, getCurrentDate())) {
			String current9d30 = getCurrent9D30();
			// 当天已更新过：最后更新时间在21:30之前，当前时间在21:30之后才需要再次更新缓存表
			if (isBefore(updateDate, current9d30)
					&& !isBefore(getCurrentTime(), current9d30)) {
				return true;

			}
			return false;
		}
		return true;
	}

	/**
	 * 当天的21点30分
	 */
	public static String getCurrent9D30() {
		String current9D30 = getCurrentDate();
		current9D30 += " " + "21:30:00";

		// The formatted string is parsed and reformatted, which returns it unchanged unless
		// parsing fails. In that case parseString supplies the current time instead.
		Date parseString = parseString(current9D30, FORMAT_TIME);
		LogUtil.i(TAG, "getCurrent9D30-parseString:" + parseString);
		return FORMAT_TIME.format(parseString);

	}
	/**
	 * 聊天显示时间计算
	 * 
	 * @return
	 */
	public static long dealChatTime() {
		String prama1 = "2013-01-01 00:00:00";
		Long t = (long) 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date dt1 = sdf.parse(prama1);
			// The elapsed milliseconds since the reference moment in prama1 are divided by 1000 to
			// get seconds, and the return adds 3600 more seconds.
			t = ((System.currentTimeMillis() - dt1.getTime()) / 1000);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return t + 60 * 60;
	}
	public static long dealChatTime(String prama2) {
		String prama1 = "2013-01-01 00:00:00";
		Long t = (long) 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date dt1 = sdf.parse(prama1);
			Date dt2 = sdf.parse(prama2);
			// The result is prama2's seconds after the same reference moment. It stays 0 if either
			// string fails to parse.
			t = ((dt2.getTime() - dt1.getTime()) / 1000);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return t;
	}
	/**
	 * 聊天显示时间，格式MM-dd HH:mm
	 * 
	 * @return
	 */
	public static String dealTimeMDHm(String prama) {
		// This produces the same "MM-dd HH:mm" output as FORMAT_MMDDHHMM but uses fresh
		// formatters, and it returns "" when prama cannot be parsed.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String str = "";
		try {
			Date dt = sdf.parse(prama);
			SimpleDateFormat df2 = new SimpleDateFormat("MM-dd HH:mm");
			str = df2.format(dt);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return str;
	}
	/**
	 * @param timeOne
	 *            时间1
	 * @param tiemTwo
	 *            时间2
	 * @param time
	 *            毫秒数
	 * @return 如果两者之差小于这个时间时，返回true.
	 */
	public static boolean compareTime2(String timeOne, String tiemTwo,
			long time) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date dateOne = null;
			Date dateTwo = null;
			dateOne = sdf.parse(timeOne);
			dateTwo = sdf.parse(tiemTwo);
			// between is signed rather than absolute. With time = 60000, timeOne 30 seconds after
			// tiemTwo gives 30000, which is true, while timeOne any amount before tiemTwo gives a
			// negative value and is also true.
			long between = (dateOne.getTime() - dateTwo.getTime());// 得到两者的毫秒数

			if (between < time) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
