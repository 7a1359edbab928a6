package cn.soltafen.dc.deviceagent;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import cn.soltafen.dc.deviceagent.util.MD5Util;
import cn.soltafen.dc.deviceagent.util.Util;

/**
 * Sends event and error reports, built by Util, as JSON POSTs to the address given to setUrl.
 * Nothing is sent before setUrl; a report that cannot be built or sent is dropped.
 */
public class MobclickAgent {

	private static final int TIMEOUT = 10000;

	private static String sUrl = null;
	private static boolean sCatchErrors = false;
	private static boolean sHandlerInstalled = false;
	/** The application context seen last, used by the crash handler that gets none. */
	private static Context sContext = null;

	public static void setUrl(String url) {
		sUrl = url;
	}

	/**
	 * When on, an uncaught exception is reported (type and stack trace) before the previous
	 * handler runs.
	 */
	public static synchronized void setCatchUncaughtExceptions(boolean catchErrors) {
		sCatchErrors = catchErrors;
		if (!catchErrors || sHandlerInstalled) {
			return;
		}
		sHandlerInstalled = true;
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				if (sCatchErrors && sContext != null) {
					try {
						StringWriter sw = new StringWriter();
						ex.printStackTrace(new PrintWriter(sw));
						// Sent on a new thread and waited for: the process may end as soon as this returns.
						final Map<String, Object> map = Util.getErrorMap(sContext, ex.getClass().getName(), sw.toString(), new Date());
						Thread sender = new Thread() {
							@Override
							public void run() {
								post(map);
							}
						};
						sender.start();
						sender.join();
					} catch (Throwable t) {
						// dropped
					}
				}
				if (previous != null) {
					previous.uncaughtException(thread, ex);
				}
			}
		});
	}

	/**
	 * Reports an event with its parameters. The map is built here (the context should be an
	 * Activity, as Util reads the screen through it) and sent on a background thread.
	 */
	public static void onEvent(Context context, String eventId, HashMap<String, String> params) {
		remember(context);
		if (sUrl == null) {
			return;
		}
		final Map<String, Object> map;
		try {
			map = Util.getEventMap(context, eventId, params, new Date());
		} catch (Throwable t) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				post(map);
			}
		}.start();
	}

	/**
	 * The "appkey" meta-data of the application, or null.
	 */
	public static String getAppkey(Context context) {
		remember(context);
		return Util.getAppkey(context);
	}

	/**
	 * The salted MD5 of the device description, the value reports carry as "machineid"; "" when
	 * the device cannot be read.
	 */
	public static String getMachineId(Context context) {
		remember(context);
		try {
			return MD5Util.encodeByMd5AndSalt(Util.generatorUniqueMachineID(context));
		} catch (Throwable t) {
			return "";
		}
	}

	private static void remember(Context context) {
		if (context != null) {
			sContext = context.getApplicationContext();
		}
	}

	private static void post(Map<String, Object> map) {
		String url = sUrl;
		if (url == null) {
			return;
		}
		HttpURLConnection conn = null;
		try {
			byte[] body = JSON.toJSONString(map).getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream os = conn.getOutputStream();
			os.write(body);
			os.close();
			conn.getResponseCode();
		} catch (Throwable t) {
			// dropped
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
