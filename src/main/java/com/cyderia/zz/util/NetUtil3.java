/*
 * Builds a URL-encoded form body from name-value pairs and hands it to
 * HttpClientUtil.httpPostRequest.
 */
package com.cyderia.zz.util;

import com.cyderia.zz.commutils.HttpClientUtil;

import org.apache.http.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class NetUtil3 {
	private static final String TAG = "NetUtil3";

	/**
	 * 以表单（UTF-8 编码）POST 参数，返回响应内容；失败返回 null。须在后台线程调用。
	 */
	public static String postRequest(String url, List<BasicNameValuePair> params) {
		StringBuilder body = new StringBuilder();
		try {
			for (BasicNameValuePair pair : params) {
				if (body.length() > 0) {
					body.append('&');
				}
				// Each pair becomes name=value, joined by &: the pair (a b, x&y) gives a+b=x%26y,
				// and a null value leaves just name=.
				body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
				if (pair.getValue() != null) {
					body.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
			}
		} catch (UnsupportedEncodingException e) {
			LogUtil.e(TAG, e);
			return null;
		}
		// An empty list posts an empty body.
		return HttpClientUtil.httpPostRequest(url, body.toString());
	}
}
