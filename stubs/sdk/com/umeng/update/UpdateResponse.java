// Stand-in for the Umeng update SDK, which cannot be had here. Not the SDK itself: only the
// members this app calls.
package com.umeng.update;

/** Result of an update check. */
public class UpdateResponse {

	/** Whether a newer version exists. */
	public boolean hasUpdate;
}
