/*
 * Static helpers that format, slice and compare date-time strings and turn a minute count into
 * hour and minute text; each method stands alone and builds its own SimpleDateFormat per call, so
 * no formatter is shared between calls.
 */
package com.dorbelor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {
	private static final String[] MONTHS = { "一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月",
			"十月", "十一月", "十二月" };

	/** 毫秒时间转为 yyyy-MM-dd HH:mm:ss */
	public static String getDateToString(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
	}

	/** 日期时间串只留日期 yyyy-MM-dd */
	public static String formatDay(String dateTime) {
		return dateTime != null && dateTime.length() > 10 ? dateTime.substring(0, 10) : dateTime;
	}

	/** yyyy-MM-dd 的月份，如“三月” */
	public static String getMonthCN(String day) {
		// Reads the two characters after the first dash as the month, so "03" becomes index 2. A
		// string shorter than seven characters, or a month that is not a number, throws.
		return MONTHS[Integer.parseInt(day.substring(5, 7)) - 1];
	}

	/** yyyy-MM-dd 的日，如“05” */
	public static String getDay(String day) {
		return day.substring(8, 10);
	}

	/** to 减 from 的毫秒数（yyyy-MM-dd HH:mm），to 在前时为负，不能解析时为 0 */
	public static long getDifferenceFromDate(String from, String to) {
		if (from == null || to == null) {
			return 0;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			// Both ends are parsed with one pattern in the default time zone. A parse failure
			// gives 0, the same result as two equal times.
			return sdf.parse(to.trim()).getTime() - sdf.parse(from.trim()).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/** 从 from 到 to 过了多久，如“3 天前” */
	public static String getDifferenceFrom2Date(String from, String to) {
		return Util.getDifferenceFrom2Date(from, to);
	}

	/** 分钟数转为“X小时Y分钟” */
	public static String minByHour2(int minutes) {
		// For 125 minutes, hour is 2 and min is 5, giving "2小时5分钟". 120 gives "2小时" and 45 gives
		// "45分钟".
		int hour = minutes / 60;
		int min = minutes % 60;
		if (hour == 0) {
			return min + "分钟";
		}
		return hour + "小时" + (min == 0 ? "" : min + "分钟");
	}
}
