/*
 * Converts between date-time strings and Date values and builds short display labels relative to
 * the current moment, all in the default time zone and locale. Most methods build a new
 * SimpleDateFormat on each call. dateToStr, timeToStr, strToDate and strToTime instead share
 * per-thread formatters for the date-only and seconds patterns, and getBegin and both friendly
 * formatters build on those. Parse failures are caught and printed, and the method then returns a
 * fallback value instead of throwing.
 */
package com.galrirex.hgd.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

	/**
	 * 一天的时间毫秒数
	 */
	private static final long ONE_DAY_TIME_IN_MILLSECOND = 1000 * 60 * 60 * 24;

	/**
	 * Parses both strings at minute precision and returns true when one minus two is below millis.
	 * Negative gaps count, so one earlier than two always passes: 09:30 against 10:00 gives
	 * -1,800,000.
	 */
	public static boolean compareTime(String one, String two, long millis)
	{
		boolean result = false;
		try
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date date1 = sdf.parse(one);
			Date date2 = sdf.parse(two);
			// The difference is in milliseconds and is compared with millis. Returns false
			// when either string fails to parse.
			long between = date1.getTime() - date2.getTime();

			if (between < millis)
			{
				result = true;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same test as compareTime but both strings must carry seconds. A parse failure returns false.
	 */
	public static boolean compareTime2(String one, String two, long millis)
	{
		boolean result = false;
		try
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date1 = sdf.parse(one);
			Date date2 = sdf.parse(two);
			long between = date1.getTime() - date2.getTime();

			if (between < millis)
			{
				result = true;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	public static String getNowTime2() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date());
	}

	public static String getNowTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(new Date());
	}

	/**
	 * Parses and reformats the input at minute precision to normalize it. Inside today it returns
	 * only the HH:mm part, and inside yesterday it returns 昨天 before the HH:mm part. Any other
	 * time returns the normalized full string, and unparsable input returns the argument
	 * unchanged.
	 */
	public static String getTimeString(String time)
	{
		try
		{
			SimpleDateFormat formatToday = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm");
			Date nowDate = formatToday.parse(time);
			time = formatToday.format(nowDate);

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String today = sdf.format(new Date());
			// Today's midnight comes from reparsing today's date-only string, so it is local
			// midnight.
			long todayStart = sdf.parse(today).getTime();
			long todayEnd = todayStart + ONE_DAY_TIME_IN_MILLSECOND;
			long now = formatToday.parse(time).getTime();

			// Both bounds are exclusive, so a time exactly at midnight matches neither range and
			// keeps the full string.
			if (now > todayStart && now < todayEnd)
			{
				String times[] = time.split(" ");
				if (times.length > 0)
				{
					time = times[1];
					return time;
				}
			}
			if (now < todayStart && now > todayStart - ONE_DAY_TIME_IN_MILLSECOND)
			{
				String times[] = time.split(" ");
				if (times.length > 0)
				{
					time = "昨天  " + times[1];
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return time;
	}

	public static String getNowDate()
	{
		SimpleDateFormat formatToday = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		return formatToday.format(new Date());
	}

	public static Date getDate()
	{
		return new Date();
	}

	public static Calendar getCal()
	{
		return Calendar.getInstance();
	}

	// ------ThreadLocal Instances------
	private static final ThreadLocal<SimpleDateFormat> dateFormat =
			new ThreadLocal<SimpleDateFormat>()
	{
		@Override
		protected SimpleDateFormat initialValue()
		{
			return new SimpleDateFormat("yyyy-MM-dd");
		}
	};

	private static final ThreadLocal<SimpleDateFormat> timeFormat =
			new ThreadLocal<SimpleDateFormat>()
	{
		@Override
		protected SimpleDateFormat initialValue()
		{
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
	};

	public static String dateToStr(Date date)
	{
		// A null date gives null instead of throwing.
		return date != null ? dateFormat.get().format(date) : null;
	}

	// ----------转换日期字符串----------
	public static String timeToStr(Date date)
	{

		return date != null ? timeFormat.get().format(date) : null;
	}

	// ----------转换字符串为日期----------
	public static Date strToDate(String str)
	{
		Date date = null;
		try
		{
			date = dateFormat.get().parse(str);

		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return date;
	}

	public static Date strToTime(String str)
	{
		Date date = null;
		try
		{
			date = timeFormat.get().parse(str);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * For a time on the current calendar day, it returns whole elapsed hours, or a fixed label for
	 * each minute band below an hour. For any other day, it returns MM-dd. Unparsable input yields
	 * ":)".
	 */
	public static String friendlyFormat(String str)
	{
		String result = "";
		Date date = strToTime(str);
		if (date == null) return ":)";
		Calendar now = getCal();
		String time =
				new SimpleDateFormat("HH:mm").format(date);
		String curDate = dateFormat.get().format(now.getTime());
		String paramDate = dateFormat.get().format(date);
		if (curDate.equals(paramDate))
		{
			// Integer division truncates, so 2 h 59 min gives 2. A later time on the same day
			// gives zero or a negative value and drops to the minute branch.
			int hour =
					(int) ((now.getTimeInMillis() - date.getTime()) / 3600000);
			if (hour > 0)
			{
				result = hour + "个小时前";
			} else
			{
				int minute =
						(int) ((now.getTimeInMillis() - date.getTime()) / 60000);
				// Bands run from the top down. For example, 20 minutes fails the 45 and 30 checks
				// and matches the 10 check. Only 0 or 1 minute, or a negative count, reaches the
				// plain count.
				if (minute > 45)
				{
					result = "45分钟前";
				} else if (minute > 30)
				{
					result = "半个小时以前";
				} else if (minute > 10)
				{
					result = "10分钟以前";
				} else if (minute > 1)
				{
					result = "1分钟以前";
				} else
				{
					result = minute + "分钟前";
				}

			}
		} else
		{
			int i =
					(int) ((getBegin(getDate()).getTime() - getBegin(date)
							.getTime()) / ONE_DAY_TIME_IN_MILLSECOND);
			result = new SimpleDateFormat("MM-dd").format(date);
		}
		return result;
	}

	/**
	 * Uses the same same-day logic as friendlyFormat but prints the raw minute count under an
	 * hour. Earlier days are labelled by their distance in day starts.
	 */
	public static String timeFriendlyFormat(String str)
	{
		String result = "";
		Date date = strToTime(str);
		if (date == null) return ":)";
		Calendar now = getCal();
		String time =
				new SimpleDateFormat("HH:mm").format(date);
		String curDate = dateFormat.get().format(now.getTime());
		String paramDate = dateFormat.get().format(date);
		if (curDate.equals(paramDate))
		{
			int hour =
					(int) ((now.getTimeInMillis() - date.getTime()) / 3600000);
			if (hour > 0)
			{
				result = hour + "个小时前";
			} else
			{
				int minute =
						(int) ((now.getTimeInMillis() - date.getTime()) / 60000);
				result = minute + "分钟前";
			}
		} else
		{
			// The count of day starts between the two dates comes from getBegin on each, divided
			// by a fixed 24-hour span. For example, 23:50 two days ago and 00:10 today give 2.
			int i =
					(int) ((getBegin(getDate()).getTime() - getBegin(date)
							.getTime()) / ONE_DAY_TIME_IN_MILLSECOND);

			if (i == 1)
			{
				result = "昨天 " + time;
			} else if (i == 2)
			{
				result = "前天 " + time;
			} else if (i <= 7)
			{
				result = i + "天前";
			} else
			{
				result = new SimpleDateFormat("MM-dd").format(date);

			}
		}
		return result;
	}

	/**
	 * Rebuilds the date as local midnight by formatting only the date part and reparsing it with a
	 * zero time. A null date makes the string unparsable, so the result is null.
	 */
	public static Date getBegin(Date date)
	{
		return strToTime(dateToStr(date) + " 00:00:00");
	}

	/**
	 * Takes a full seconds-precision timestamp and keeps only HH:mm. Unparsable input returns an
	 * empty string.
	 */
	public static String dealTime2HHmm(String prama)
	{
		SimpleDateFormat format =
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = "";
		Date date;
		try
		{
			date = format.parse(prama);
			SimpleDateFormat df2 = new SimpleDateFormat("HH:mm");
			time = df2.format(date);
		} catch (ParseException e)
		{
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * Drops the seconds from a full timestamp. A parse failure returns an empty string.
	 */
	public static String dealTime3HHmm(String prama)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = "";
		Date date;
		try
		{
			date = format.parse(prama);
			SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			time = df2.format(date);
		} catch (ParseException e)
		{
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * Returns MM-dd, with 今天 in front when the date is today.
	 */
	public static String dealTime2MMdd(String prama)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = "";
		String today = null;
		Date date;
		try
		{
			date = format.parse(prama);
			SimpleDateFormat df1 = new SimpleDateFormat("MM-dd");
			SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
			time = df1.format(date);
			today = df2.format(date).equals(df2.format(new Date())) ? time : null;
		} catch (ParseException e)
		{
			e.printStackTrace();
		}
		// The full date including the year is compared, so only today gets the prefix.
		// If parsing fails, the result is an empty string.
		if (time.equals(today))
		{
			time = "今天" + time;
		}

		return time;

	}

	/**
	 * Accepts a date-only string and returns MM-dd, or an empty string when parsing fails.
	 */
	public static String dealTime3MMdd(String prama)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String time = "";
		Date date;
		try
		{
			date = format.parse(prama);
			SimpleDateFormat df1 = new SimpleDateFormat("MM-dd");
			time = df1.format(date);
		} catch (ParseException e)
		{
			e.printStackTrace();
		}
		return time;

	}

	/**
	 * Cuts a full timestamp down to its yyyy-MM-dd date.
	 */
	public static String dealTime4MMdd(String prama)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = "";
		Date date;
		try
		{
			date = format.parse(prama);
			SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
			time = df1.format(date);
		} catch (ParseException e)
		{
			e.printStackTrace();
		}
		return time;

	}

	/**
	 * Formats month and day with the 月 and 日 characters between them.
	 */
	public static String dealTime5MMdd(String prama)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = "";
		Date date;
		try
		{
			date = format.parse(prama);
			SimpleDateFormat df1 = new SimpleDateFormat("MM月dd日");
			time = df1.format(date);
		} catch (ParseException e)
		{
			e.printStackTrace();
		}
		return time;

	}

	// seconds elapsed since 2010-01-01 00:00:00
	public static long dealChatTime()
	{
		String prama1 = "2010-01-01 00:00:00";
		Long seconds = 0l;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Date date1;
		try
		{
			date1 = format.parse(prama1);
			// The result is whole seconds from the reference instant to now, truncated by integer
			// division. It stays 0 if the reference fails to parse.
			seconds = (System.currentTimeMillis() - date1.getTime()) / 1000;

		} catch (ParseException e)
		{
			e.printStackTrace();
		}

		return seconds;
	}

	// seconds between 2010-01-01 00:00:00 and the given time
	public static long dealChatTime(String prama2)
	{
		String prama1 = "2010-01-01 00:00:00";
		Long seconds = 0l;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Date date1;
		Date date2;
		try
		{
			date1 = format.parse(prama1);
			date2 = format.parse(prama2);
			// The result is negative for times before the reference, and 0 when either string
			// fails to parse.
			seconds = (date2.getTime() - date1.getTime()) / 1000;

		} catch (ParseException e)
		{
			e.printStackTrace();
		}

		return seconds;
	}

	/**
	 * Keeps month, day, hour and minute from a full timestamp.
	 */
	public static String dealTimeMDHm(String prama)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = "";
		Date date;
		try
		{
			date = format.parse(prama);
			SimpleDateFormat df2 = new SimpleDateFormat("MM-dd HH:mm");
			time = df2.format(date);
		} catch (ParseException e)
		{
			e.printStackTrace();
		}
		return time;
	}

	/**
	 * Returns true from 9:30 through 11:30 and from 13:00 through 14:59 local time, otherwise
	 * false. Minutes are checked only at the 9 and 11 boundaries, so 11:30 passes and 11:31 fails.
	 */
	public static boolean getTimeStock()
	{
		boolean flag = true;
		Calendar calendar = Calendar.getInstance();
		int t = calendar.get(Calendar.HOUR_OF_DAY);
		int m = calendar.get(Calendar.MINUTE);
		if (t >= 9 && t <= 11)
		{
			if (t == 9 && m >= 30 || t == 11 && m <= 30 || t > 9 && t < 11)
			{
				flag = true;
			} else
			{
				flag = false;
			}
		} else if (t >= 13 && t < 15)
		{
			flag = true;
		} else
		{
			flag = false;
		}
		return flag;

	}
	public static String getCurrentTime(){
		String values="";
		SimpleDateFormat sdf = new SimpleDateFormat("HH");
		String hour = sdf.format(new Date());

		// These checks compare two-digit hour strings by character difference, and each later
		// match overwrites values. For hour 20, the first check gives -2 and sets 早上好. The 12
		// check then gives -1 and sets 下午好, and the 18 check gives -1 and sets 晚上好. The final
		// mapping is: 00-08 morning, 09-11 forenoon, 12 noon, 13-17 afternoon, 18-23 evening.
		if("00".compareTo(hour) <= 0 && "00".compareTo(hour) >= -8){
			values = "早上好";
		}

		// Hours 09 through 19 give -1 here, but only 09 to 12 assign inside the block.
		if("08".compareTo(hour) == -1){
			if("09".equals(hour))
				values = "上午好";
			if("10".equals(hour)){
				values = "上午好";
			}
			if("11".equals(hour)){
				values = "上午好";
			}
			if("12".equals(hour)){
				values = "上午好";
			}

		}
		if("12".compareTo(hour) == 0){
			values = "中午好";
		}
		if("12".compareTo(hour) < 0 && "12".compareTo(hour) > -6){
			values = "下午好";
		}
		if("18".compareTo(hour) == -1 || "18".compareTo(hour) == 0){
			values = "晚上好";
		}
		return values;

	}
}
