// Stand-in for the Umeng social (share) SDK, which cannot be had here. Not the SDK itself:
// only the members this app calls.
package com.umeng.socialize.sso;

/** SMS share handler. */
public class SmsHandler extends UMSsoHandler {
}
