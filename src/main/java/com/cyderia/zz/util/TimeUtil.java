/*
 * Provides two lazily created shared date formats in the default locale, and a check of whether
 * two epoch-millisecond times fall on the same calendar day.
 */
package com.cyderia.zz.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
	private static DateFormat DF_IN_MILLIS;
	private static DateFormat DF_IN_SECONDS_REABLE;

	/**
	 * Gives a 17-digit stamp running from year down to millisecond with no separators, so stamps
	 * sort in time order.
	 */
	public static DateFormat getDateFormatInMillis() {
		if (DF_IN_MILLIS == null)
			DF_IN_MILLIS = new SimpleDateFormat("yyyyMMddHHmmssSSS",
					Locale.getDefault());
		return DF_IN_MILLIS;
	}

	public static DateFormat getDateFormatInSecondsReadle() {
		if (DF_IN_SECONDS_REABLE == null)
			DF_IN_SECONDS_REABLE = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					Locale.getDefault());
		return DF_IN_SECONDS_REABLE;

	}

	/**
	 * Both instants are read in the default time zone, so two times can share a day in one zone
	 * and not in another; equal year, month and day of month means the same day.
	 */
	public static boolean isSameDay(long date1, long date2) {
		Calendar calDateA = Calendar.getInstance();
		calDateA.setTime(new Date(date1));
		Calendar calDateB = Calendar.getInstance();
		calDateB.setTime(new Date(date2));
		return calDateA.get(Calendar.YEAR) == calDateB.get(Calendar.YEAR)
				&& calDateA.get(Calendar.MONTH) == calDateB.get(Calendar.MONTH)
				&& calDateA.get(Calendar.DAY_OF_MONTH) == calDateB
						.get(Calendar.DAY_OF_MONTH);
	}

}
