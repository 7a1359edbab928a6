// Stand-in for the Umeng update SDK, which cannot be had here. Not the SDK itself: only the
// members this app calls.
package com.umeng.update;

/** Told the result of an update check. */
public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
