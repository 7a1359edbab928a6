// Stand-in for the XG (Tencent) push SDK, which cannot be had here. Not the SDK itself: only the
// members this app calls.
package com.tencent.android.tpush;

import android.content.Context;

/** Registers the device for push. No push server is reached: registration always succeeds. */
public class XGPushManager {

	public static void registerPush(Context context, XGIOperateCallback callback) {
		String token = XGPushConfig.getOrCreateToken(context);
		if (callback != null) {
			callback.onSuccess(token, 0);
		}
	}

	public static void setPushNotificationBuilder(Context context, int notificationBuilderId,
			XGCustomPushNotificationBuilder builder) {
	}
}
