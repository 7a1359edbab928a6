/*
 * Thin wrappers over android.util.Log that pass String.valueOf of the message, so a null message
 * logs as the text null.
 */
package com.cyderia.zz.util;

import android.util.Log;

/**
 * 日志输出，消息为 null 时输出 "null"
 */
public class LogUtil {

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, Throwable tr) {
		// The throwable's toString becomes the message, and its stack trace follows.
		Log.e(tag, String.valueOf(tr), tr);
	}

	public static void e(String tag, Throwable tr, String msg) {
		Log.e(tag, String.valueOf(msg), tr);
	}
}
