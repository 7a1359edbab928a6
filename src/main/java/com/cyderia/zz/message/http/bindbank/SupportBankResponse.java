/*
 * Flattens the supported-bank reply into a string map. When the super constructor yields a
 * cdJSONObject, parseCdJSon creates result and copies each top-level key and its string value into
 * it. getResult hands that map to callers.
 */
package com.cyderia.zz.message.http.bindbank;

import android.util.Log;

import com.cyderia.zz.message.http.HttpResponseMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

/**
 *支持银行返回消息
 *
 */
public class SupportBankResponse extends HttpResponseMessage {
	/**
	 * Null until parsing runs; stays null when the reply had no cdJSONObject.
	 */
	private Map<String, String> result = null;
	
	/**
	 * Log tag for the info line written at the start of parsing.
	 */
	private String tag ="supportBankResponse";

	public SupportBankResponse(String httpResult) {
		super(httpResult);
		if (cdJSONObject != null) {
			parseCdJSon();
		}
	}

	/**
	 * 解析接口返回的数据
	 */
	private void parseCdJSon() {
		// A fresh map on each parse, so entries from an earlier reply never carry over.
		result = new HashMap<String, String>();
		Log.i(tag, "\u652f\u6301\u94f6\u884c\u8fd4\u56de\u7684\u6570\u636e\u4e3a\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\uff1a"+result);
		System.out.println("\u652f\u6301\u94f6\u884c\u8fd4\u56de\u7684\u6570\u636e\u4e3a\uff1aresult");
		// Keys come from the JSON object's own iterator, and the HashMap keeps no order, so
		// callers must not rely on entry order.
		Iterator keys = cdJSONObject.keys();
		while (keys.hasNext()) {
			String key = (String) keys.next();

			// A failed read is printed and skipped, leaving the other keys in the map.
			try {
				String value = cdJSONObject.getString(key);
				result.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public Map<String, String> getResult() {
		return result;
	}

	@Override
	protected void buildSpecMessage() {

	}

}
