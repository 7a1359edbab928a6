// Stand-in for the Umeng social (share) SDK, which cannot be had here. Not the SDK itself:
// only the members this app calls.
package com.umeng.socialize.bean;

/** Share platforms. */
public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QQ, SINA, TENCENT
}
