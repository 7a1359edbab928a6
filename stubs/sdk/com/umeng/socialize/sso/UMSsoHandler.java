// Stand-in for the Umeng social (share) SDK, which cannot be had here. Not the SDK itself:
// only the members this app calls.
package com.umeng.socialize.sso;

/** A platform handler. addToSocialSDK registers it; there is nothing to register with here. */
public abstract class UMSsoHandler {

	public void addToSocialSDK() {
	}
}
