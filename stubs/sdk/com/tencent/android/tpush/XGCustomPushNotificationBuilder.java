// Stand-in for the XG (Tencent) push SDK, which cannot be had here. Not the SDK itself: only the
// members this app calls.
package com.tencent.android.tpush;

import android.net.Uri;

/** Style of push notifications: sound, defaults, flags, custom layout ids and icon. */
public class XGCustomPushNotificationBuilder {

	public XGCustomPushNotificationBuilder setSound(Uri sound) {
		return this;
	}

	public XGCustomPushNotificationBuilder setDefaults(int defaults) {
		return this;
	}

	public XGCustomPushNotificationBuilder setFlags(int flags) {
		return this;
	}

	public void setLayoutId(int layoutId) {
	}

	public void setLayoutTitleId(int titleId) {
	}

	public void setLayoutTextId(int textId) {
	}

	public void setLayoutTimeId(int timeId) {
	}

	public void setLayoutIconDrawableId(int iconId) {
	}

	public void setIcon(int icon) {
	}
}
