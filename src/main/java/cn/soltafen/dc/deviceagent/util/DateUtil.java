package cn.soltafen.dc.deviceagent.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Time helpers of the report maps.
 */
public class DateUtil {

	/**
	 * A new "yyyy-MM-dd HH:mm:ss" format on each call, so callers on different threads never share
	 * one.
	 */
	public static DateFormat getDateFormat() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	}

	/**
	 * The current time in milliseconds, as text.
	 */
	public static String timeStamp() {
		return String.valueOf(System.currentTimeMillis());
	}
}
