/*
 * Helpers for partner requests. initUrl appends the current login token as a query parameter.
 * getPublicParam builds the shared JSON of user and device fields and URL-encodes it so it can go
 * into a form body.
 */
package com.cyderia.zz.partner;

import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.state.DeviceInfo;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.util.LogUtil;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * 合伙人接口的地址与公共参数
 */
public class UrlUtils {
	private static final String TAG = "UrlUtils";

	/**
	 * 在接口地址后加上当前登录的 token（未登录时为空）
	 */
	public static String initUrl(String url) {
		if (url == null) {
			return null;
		}
		String token = Login.getInstance().getToken();
		try {
			// If encoding fails, token keeps its raw, unencoded value.
			token = token == null ? "" : URLEncoder.encode(token, "UTF-8");
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
		// Picks & or ? depending on whether a query already exists. For example, path?x=1 becomes
		// path?x=1&token=T, while path alone becomes path?token=T.
		return url + (url.contains("?") ? "&" : "?") + "token=" + token;
	}

	/**
	 * 公共参数：JSON（userId、channel、subChannel、version、sourceId、timestamp、phoneType），已按表单编码
	 */
	public static String getPublicParam() {
		JSONObject json = new JSONObject();
		try {
			json.put("userId", String.valueOf(Login.getInstance().getUserId()));
			json.put("channel", "2");
			json.put("subChannel", AppConfig.SUB_CHANNEL);
			json.put("version", CommonUtils.getCurrentVersionName());
			json.put("sourceId", DeviceInfo.getUniqueId());
			// Wall-clock milliseconds at build time, so two calls give different strings.
			json.put("timestamp", String.valueOf(System.currentTimeMillis()));
			json.put("phoneType", CommonUtils.getPhoneManufacturer() + " " + CommonUtils.getPhoneModel() + ":"
					+ CommonUtils.getSystemVersion());
			// Encoding the whole JSON lets it sit as a single form value without breaking on & or
			// = inside it.
			return URLEncoder.encode(json.toString(), "UTF-8");
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			// Callers get an empty string on failure, not null.
			return "";
		}
	}
}
