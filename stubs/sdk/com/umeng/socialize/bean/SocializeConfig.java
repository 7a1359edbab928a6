// Stand-in for the Umeng social (share) SDK, which cannot be had here. Not the SDK itself:
// only the members this app calls.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

/** Share settings of a controller. Nothing reads them here: there is no share board to fill. */
public class SocializeConfig {

	public void setPlatforms(SHARE_MEDIA... platforms) {
	}

	public void closeToast() {
	}

	public void setSsoHandler(UMSsoHandler handler) {
	}
}
