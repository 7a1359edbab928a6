// Stand-in for the XG (Tencent) push SDK, which cannot be had here. Not the SDK itself: only the
// members this app calls.
package com.tencent.android.tpush;

/** Told the result of a push registration; data is the device token on success. */
public interface XGIOperateCallback {
	void onSuccess(Object data, int flag);

	void onFail(Object data, int errCode, String msg);
}
