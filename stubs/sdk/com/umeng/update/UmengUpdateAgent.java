// Stand-in for the Umeng update SDK, which cannot be had here. Not the SDK itself: only the
// members this app calls.
// There is no update server here: every check finds no update.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Checks for a newer version and tells the listener set at the time the answer arrives. */
public class UmengUpdateAgent {

	/** Status of a check that found no update. */
	private static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener listener;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateCheckConfig(boolean checkConfig) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	/**
	 * Answers on the main thread after the caller returns, like a network check would, so a
	 * listener set right after this call still gets the answer.
	 */
	public static void forceUpdate(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onUpdateReturned(STATUS_NO_UPDATE, new UpdateResponse());
				}
			}
		});
	}

	/** The silent check: answers like forceUpdate, since there is no update server here. */
	public static void update(Context context) {
		forceUpdate(context);
	}
}
