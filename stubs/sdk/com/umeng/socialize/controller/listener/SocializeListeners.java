// Stand-in for the Umeng social (share) SDK, which cannot be had here. Not the SDK itself:
// only the members this app calls.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

/** Listener types of the share controller. */
public class SocializeListeners {

	/** Told when a share starts and when it ends; code 200 means success. */
	public interface SnsPostListener {
		void onStart();

		void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
	}

	/** Told when the share board shows and goes away. */
	public interface UMShareBoardListener {
		void onShow();

		void onDismiss();
	}
}
