package com.cyderia.zz.commutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats numbers and times for display, and reads the time texts of the server.
 */
public class UITextUtils {

	/** Loan term units besides 1, days: the term count is in months or quarters. */
	private static final int TERM_UNIT_MONTH = 3;
	private static final int TERM_UNIT_QUARTER = 5;

	/** Server time texts, tried in this order. */
	private static final String[] SERVER_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

	private static String format(String pattern, long time) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}

	/**
	 * The current time for the "last refreshed" label of the lists, e.g. "07-01 10:05".
	 */
	public static String formatCurrentTime() {
		return format("MM-dd HH:mm", System.currentTimeMillis());
	}

	/**
	 * A rate given in percent, with two decimals: 8.5 gives "8.50", or "8.50%" with the sign.
	 */
	public static String formatDoubleToPercent(double rate, boolean withSign) {
		String s = String.format(Locale.US, "%.2f", rate);
		return withSign ? s + "%" : s;
	}

	/**
	 * An amount with two decimals and the unit, e.g. 65.75 gives "65.75元".
	 */
	public static String formatDoubleToYuan(double amount) {
		return String.format(Locale.US, "%.2f", amount) + "元";
	}

	/**
	 * The loan term as text, e.g. 90 days gives "90" or, with the unit, "90天".
	 */
	public static String formatInvestTime(int termCount, int termUnit, boolean withUnit) {
		if (!withUnit) {
			return String.valueOf(termCount);
		}
		switch (termUnit) {
		case TERM_UNIT_MONTH:
			return termCount + "个月";
		case TERM_UNIT_QUARTER:
			return termCount + "个季度";
		default:
			return termCount + "天";
		}
	}

	/**
	 * The loan term in days, counting a month as 30 days and a quarter as 90.
	 */
	public static int formatInvestTimeToDays(int termCount, int termUnit) {
		switch (termUnit) {
		case TERM_UNIT_MONTH:
			return termCount * 30;
		case TERM_UNIT_QUARTER:
			return termCount * 90;
		default:
			return termCount;
		}
	}

	/**
	 * A countdown: "HH:mm:ss", led by the days when a day or more is left, e.g. "2天03:04:05".
	 * A negative time shows "00:00:00".
	 */
	public static String formatLeftDayTime(long millis) {
		long seconds = Math.max(0, millis / 1000);
		long days = seconds / 86400;
		String hms = String.format(Locale.US, "%02d:%02d:%02d", (seconds % 86400) / 3600, (seconds % 3600) / 60,
				seconds % 60);
		return days > 0 ? days + "天" + hms : hms;
	}

	public static String formatTimeMMdd(long time) {
		return format("MM-dd", time);
	}

	public static String formatTimeWithYear(long time) {
		return format("yyyy-MM-dd", time);
	}

	/**
	 * Reads a server time: milliseconds as digits, or "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or
	 * "yyyy-MM-dd".
	 *
	 * @return the time in milliseconds, 0 when the text is empty or not a time
	 */
	public static long getDateFromString(String time) {
		if (CommonUtils.isNull(time)) {
			return 0;
		}
		String t = time.trim();
		if (t.matches("^\\d+$")) {
			return Long.parseLong(t);
		}
		for (String pattern : SERVER_FORMATS) {
			long r = getDateFromString(t, pattern);
			if (r != 0) {
				return r;
			}
		}
		return 0;
	}

	/**
	 * Reads a time in the given pattern; an empty pattern reads the server formats.
	 *
	 * @return the time in milliseconds, 0 when the text does not match
	 */
	public static long getDateFromString(String time, String pattern) {
		if (CommonUtils.isNull(pattern)) {
			return getDateFromString(time);
		}
		if (CommonUtils.isNull(time)) {
			return 0;
		}
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim()).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}
}
