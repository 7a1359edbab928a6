// Stand-in for the Getui push SDK, which cannot be had here. Not the SDK itself: only the members
// this app calls.
package com.igexin.sdk;

import android.content.Context;

import java.util.UUID;

/** Push service. No push server is reached: initialize gives this install a client id. */
public class PushManager {

	private static final String SP_NAME = "getui_push";
	private static final String KEY_CLIENT_ID = "clientid";
	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context) {
		if (getClientid(context) == null) {
			context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
					.putString(KEY_CLIENT_ID, UUID.randomUUID().toString().replace("-", "")).commit();
		}
	}

	/** The client id made by initialize, kept across runs; null before. */
	public String getClientid(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_CLIENT_ID, null);
	}
}
