package com.cyderia.zz.commutils;

import com.cyderia.zz.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP for the request messages; call it off the main thread.
 */
public class HttpClientUtil {

	private static final String TAG = HttpClientUtil.class.getSimpleName();
	private static final int TIMEOUT = 30000;

	/**
	 * POSTs the form body ("k=v&k=v&", sent as it is) and reads the reply as UTF-8 text.
	 *
	 * @return the reply, or null when the server cannot be reached or answers with an HTTP error
	 */
	public static String httpPostRequest(String url, String formBody) {
		HttpURLConnection conn = null;
		try {
			byte[] body = (formBody == null ? "" : formBody).getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setUseCaches(false);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream os = conn.getOutputStream();
			os.write(body);
			os.close();

			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = is.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			is.close();
			return bos.toString("UTF-8");
		} catch (Exception e) {
			LogUtil.e(TAG, e, "POST failed: " + url);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
