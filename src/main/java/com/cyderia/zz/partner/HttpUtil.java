package com.cyderia.zz.partner;

import com.cyderia.zz.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 合伙人接口的异步请求。请求在新线程中执行，回调也在该线程中调用；失败时回调结果为 null。
 */
public class HttpUtil {
	private static final String TAG = "HttpUtil";
	private static final int TIMEOUT = 15000;

	public interface CallBack {
		void onRequestComplete(String result);
	}

	public static void doGetAsyn(final String url, final CallBack callBack) {
		new Thread() {
			public void run() {
				String result = request(url, null);
				if (callBack != null) {
					callBack.onRequestComplete(result);
				}
			}
		}.start();
	}

	/**
	 * param 为表单内容（如 body=...&params=...），原样发送
	 */
	public static void doPostAsyn(final String url, final String param, final CallBack callBack) {
		new Thread() {
			public void run() {
				String result = request(url, param == null ? "" : param);
				if (callBack != null) {
					callBack.onRequestComplete(result);
				}
			}
		}.start();
	}

	/**
	 * param 为 null 时发 GET，否则 POST
	 */
	private static String request(String url, String param) {
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(TIMEOUT);
			con.setReadTimeout(TIMEOUT);
			if (param != null) {
				con.setRequestMethod("POST");
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = con.getOutputStream();
				out.write(param.getBytes("UTF-8"));
				out.close();
			}
			InputStream in = con.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) > 0) {
				bytes.write(buffer, 0, len);
			}
			in.close();
			return bytes.toString("UTF-8");
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			return null;
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
	}
}
