/*
 * Holds event id constants and a statistics facade. Every reporting method here (setDebugOn,
 * setEvent, onEvent, activity and page hooks) has an empty body, so calling it records nothing.
 * getPublicJSON is the only method that builds a value.
 */
package com.cyderia.zz.statistics;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class MszzStat {
	
	public static final String LOGIN = "user_login";
	public static final String REGEST = "user_register";
	public static final String SEE_LOAIN = "browser_product";
	public static final String ERROR_DOWNLOAD_APK = "error_download_apk";
	public static final String ERROR_BANNER_LOAD_FAILED = "error_banner_load_failed";
	public static final String ERROR_UPDATE_HOME_HEAD = "error_update_home_head";
	public static final String ERROR_AES_CRYPT = "error_aes_crypt";
	
	public static final String EVENT_ID_PULL_DOWN_LOAN_LIST = "event_id_pull_down_list";
	
	public static void setDebugOn(boolean b) {
	}
	
	public static void setEvent(String id, String value) {
		
	}
	
	/**
	 * Builds a new object on each call, with "source" set to "app" and "datetime" set to the
	 * current epoch milliseconds. A JSONException is printed, and the partly filled object is
	 * still returned.
	 */
	public static JSONObject getPublicJSON() {
		JSONObject json = new JSONObject();
		try {
			json.put("source", "app");
			json.put("datetime", System.currentTimeMillis());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public static void onEvent(Context context, String id) {
	}
	
	public static void onEvent(Context context, String id, String eventInfo) {
	}
	
	public static void onActivityResume(Activity activity) {
	}
	
	public static void onActivityPause(Activity activity) {
	}
	
	public static void onPageStart(Context context, String name) {
		
	}
	
	public static void onPageEnd(Context context, String name) {
		
	}
	
}
