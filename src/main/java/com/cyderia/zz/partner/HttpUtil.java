/*
 * Each call starts its own thread. GET goes through HttpUtils and POST through HttpClientUtil,
 * with no queue or cancel.
 */
package com.cyderia.zz.partner;

import com.cyderia.zz.commutils.HttpClientUtil;
import com.cyderia.zz.network.HttpUtils;

/**
 * 合伙人接口的异步请求。请求在新线程中执行，回调也在该线程中调用；失败时回调结果为 null。
 */
public class HttpUtil {

	public interface CallBack {
		void onRequestComplete(String result);
	}

	public static void doGetAsyn(final String url, final CallBack callBack) {
		new Thread() {
			public void run() {
				String result = HttpUtils.executeHttpGet(url);
				// A null callback is allowed: the request still runs and its result is dropped.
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
				// param is sent unchanged, so the caller must do any encoding beforehand, as
				// UrlUtils.getPublicParam does for its JSON.
				String result = HttpClientUtil.httpPostRequest(url, param);
				if (callBack != null) {
					callBack.onRequestComplete(result);
				}
			}
		}.start();
	}
}
