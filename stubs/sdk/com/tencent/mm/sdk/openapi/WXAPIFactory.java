// Stand-in for the old WeChat open SDK, which cannot be had here. Not the SDK itself: only the
// members this app calls.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

/** Makes the WeChat link. There is no WeChat here: it is never installed. */
public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return false;
			}

			@Override
			public boolean isWXAppInstalled() {
				return false;
			}
		};
	}
}
