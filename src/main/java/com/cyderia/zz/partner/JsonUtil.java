/*
 * Parses a server reply into static fields shared by all callers, so the getters report only the
 * most recent parse. A field missing from a reply keeps its earlier value.
 */
package com.cyderia.zz.partner;

import com.cyderia.zz.commutils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

	private static int mCode = -1;
	private static String mMsg = null;
	private static boolean mSuccessful = false;
	protected static JSONObject cdJSONObject = null;
	private static String result;

	/**
	 * Null or empty input is replaced by a code -100 timeout reply, so isRequestSuccess returns
	 * false.
	 */
	public static void praseJson(String str) {
		if (CommonUtils.isNull(str)) {
			JSONObject object = new JSONObject();
			try {
				object.put("code", -100);
				object.put("msg", "网络连接超时,请稍后再试!");
				str = object.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		parseCommonJson(str);
	}

	public static boolean isRequestSuccess() {
		// Success and token expiry are read only from code, 0 and 3 respectively; the successful
		// flag plays no part.
		return mCode == 0;
	}

	public static String getErrorMessage() {
		return mMsg;
	}

	public static JSONObject getCdJSONObject() {
		return cdJSONObject;
	}

	public static boolean isTokanInvalid() {
		return mCode == 3;
	}

	// 解析Json数据公有属性
	public static void parseCommonJson(String result) {
		try {
			JSONObject json = new JSONObject(result);
			if (json.has("code")) {
				mCode = json.getInt("code");
			}
			if (json.has("msg")) {
				mMsg = json.getString("msg");
			}
			if (json.has("successful")) {
				mSuccessful = json.getBoolean("successful");
			}
			if (json.has("data")) {
				String cdStr = json.getString("data");
				if (!CommonUtils.isNull(cdStr)) {
					cdJSONObject = json.getJSONObject("data");
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
