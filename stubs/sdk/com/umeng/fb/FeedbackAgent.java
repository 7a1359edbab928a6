// Stand-in for the Umeng feedback SDK, which cannot be had here. Not the SDK itself: only the
// members this app calls.
package com.umeng.fb;

import android.content.Context;

/** Feedback entry. There is no feedback service here, so it opens nothing. */
public class FeedbackAgent {

	public FeedbackAgent(Context context) {
	}

	public void startFeedbackActivity() {
	}
}
