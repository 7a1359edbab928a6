// Stand-in for the Umeng social (share) SDK, which cannot be had here. Not the SDK itself:
// only the members this app calls.
package com.umeng.socialize.media;

/** Content of one share: title, text, link, web site and image. */
public abstract class BaseShareContent {

	public void setTitle(String title) {
	}

	public void setShareContent(String shareContent) {
	}

	public void setTargetUrl(String targetUrl) {
	}

	public void setAppWebSite(String appWebSite) {
	}

	public void setShareImage(UMImage shareImage) {
	}
}
