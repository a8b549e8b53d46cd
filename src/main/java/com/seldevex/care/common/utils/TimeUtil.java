/*
 * Formats and parses times in the default time zone and locale. Every input is in seconds except
 * getDay, which takes milliseconds.
 */
package com.seldevex.care.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具. 服务器时间都是秒, 只有getDay使用毫秒
 */
public final class TimeUtil {

	private static final String[] WEEKS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	/**
	 * 距现在多久: 刚刚, N分钟前, N小时前, N天前, 超过3天显示日期
	 */
	public static String fromNow(long seconds) {
		// Some boundaries: a diff of 59 gives just now, 3599 gives 59 minutes, 7200 gives 2 hours,
		// and 200000 gives 2 days. From 259200 on, a full date is shown. A future time gives a
		// negative diff and also shows just now.
		long diff = System.currentTimeMillis() / 1000 - seconds;
		if (diff < 60) {
			return "刚刚";
		} else if (diff < 3600) {
			return diff / 60 + "分钟前";
		} else if (diff < 86400) {
			return diff / 3600 + "小时前";
		} else if (diff < 3 * 86400) {
			return diff / 86400 + "天前";
		}
		return formateDate(seconds, "yyyy-MM-dd HH:mm");
	}

	public static String formateDate(long seconds, String pattern) {
		// A new SimpleDateFormat is created per call because its instances are not thread-safe.
		return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
	}

	/**
	 * 日期中的日, 参数为毫秒
	 */
	public static String getDay(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		return String.valueOf(c.get(Calendar.DAY_OF_MONTH));
	}

	/**
	 * "年-月-日" 对应的星期
	 */
	public static String getWeekStr(String date) {
		Date d = strToDate(date);
		if (d == null) {
			return "";
		}
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one indexes WEEKS starting at
		// Sunday.
		return WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * 格式5: 年-月-日, 其他格式: 年-月-日 时:分:秒
	 */
	public static String longToTime(long seconds, int format) {
		return formateDate(seconds, format == 5 ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * 解析 "年-月-日" (月日可不补零), 格式不对返回null
	 */
	public static Date strToDate(String date) {
		try {
			// Parsing is lenient by default, so an out-of-range day such as month 2 day 30 rolls
			// into the next month instead of failing.
			return new SimpleDateFormat("yyyy-M-d").parse(date);
		} catch (ParseException e) {
			Log.e(e);
			return null;
		}
	}
}
