// Stand-in for the XG (Tencent) push SDK, which cannot be had here. Not the SDK itself: only the
// members this app calls.
package com.tencent.android.tpush;

import android.content.Context;

import java.util.UUID;

/** Push settings and the device token. */
public class XGPushConfig {

	private static final String SP_NAME = "xg_push";
	private static final String KEY_TOKEN = "token";

	public static void enableDebug(Context context, boolean debug) {
	}

	/** The token of this install, made on first registration and kept; null before that. */
	public static String getToken(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_TOKEN, null);
	}

	static String getOrCreateToken(Context context) {
		String token = getToken(context);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
			context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).commit();
		}
		return token;
	}
}
