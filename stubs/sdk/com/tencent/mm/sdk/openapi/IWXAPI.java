// Stand-in for the old WeChat open SDK, which cannot be had here. Not the SDK itself: only the
// members this app calls.
package com.tencent.mm.sdk.openapi;

/** Link to the WeChat app. */
public interface IWXAPI {
	boolean registerApp(String appId);

	boolean isWXAppInstalled();
}
