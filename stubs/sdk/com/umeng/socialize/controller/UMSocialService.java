// Stand-in for the Umeng social (share) SDK, which cannot be had here. Not the SDK itself:
// only the members this app calls.
// There is no share target here: a post completes at once and reports success (code 200) to the
// listener it was given; the share board shows and closes, since no platform can be picked.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

/** Share controller: takes the content and posts it. */
public class UMSocialService {

	private final SocializeConfig config = new SocializeConfig();
	private SocializeListeners.UMShareBoardListener boardListener;

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
	}

	public void setShareMedia(BaseShareContent media) {
	}

	public void setShareBoardListener(SocializeListeners.UMShareBoardListener listener) {
		boardListener = listener;
	}

	/** Shows the share board and closes it again. */
	public void openShare(Activity activity, boolean forceLogin) {
		if (boardListener != null) {
			boardListener.onShow();
			boardListener.onDismiss();
		}
	}

	/** Posts the content set before to the platform and reports success to the listener. */
	public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		if (listener != null) {
			listener.onStart();
			listener.onComplete(platform, 200, new SocializeEntity());
		}
	}
}
