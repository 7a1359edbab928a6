// Stand-in for the Umeng update SDK, which cannot be had here. Not the SDK itself: only the
// members this app calls.
package com.umeng.update;

/** Update settings. */
public class UpdateConfig {

	public static void setDebug(boolean debug) {
	}
}
