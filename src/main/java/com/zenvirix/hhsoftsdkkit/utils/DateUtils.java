/*
 * Formats and parses millisecond times with SimpleDateFormat in the default locale. It also turns
 * a past time into a short relative label measured against the current clock.
 */
package com.zenvirix.hhsoftsdkkit.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具，时间都是毫秒数
 */
public class DateUtils {
	/**
	 * Step sizes for the relative label, all in milliseconds: MINUTE = 60000, HOUR = 3600000 and
	 * DAY = 86400000.
	 */
	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	/**
	 * 当前时间的毫秒数
	 */
	public static long currentTimeMillis() {
		return System.currentTimeMillis();
	}

	/**
	 * 按默认格式 yyyy-MM-dd HH:mm 格式化时间
	 */
	public static String formatTime(long millis) {
		return formatDate(millis, "yyyy-MM-dd HH:mm");
	}

	/**
	 * 按指定格式格式化时间
	 */
	public static String formatDate(long millis, String pattern) {
		return formatDate(new Date(millis), pattern);
	}

	/**
	 * 按指定格式格式化日期
	 */
	public static String formatDate(Date date, String pattern) {
		// A new formatter is built on each call, so calls from several threads share no formatter
		// state.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	/**
	 * 按指定格式解析时间，返回毫秒数；格式不对时返回0
	 */
	public static long parseTime(String time, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * 显示距现在多久：1分钟内为"刚刚"，1小时内为"x分钟前"，1天内为"x小时前"，更早的显示日期
	 */
	public static String formatRelativeTime(long millis) {
		// A time in the future gives a negative diff, which is below MINUTE, so it shows as "刚刚".
		long diff = currentTimeMillis() - millis;
		if (diff < MINUTE) {
			return "刚刚";
		}
		if (diff < HOUR) {
			// Integer division rounds down: a diff of 150000 ms gives 150000 / 60000 = 2, so the
			// label is "2分钟前".
			return diff / MINUTE + "分钟前";
		}
		if (diff < DAY) {
			return diff / HOUR + "小时前";
		}
		// From 24 hours back, only the date is shown and the clock time is dropped.
		return formatDate(millis, "yyyy-MM-dd");
	}
}
