/*
 * Opens the guide screen with no extras. The two-argument constructor passes a request code, so
 * JumpMessage starts the screen for a result; the one-argument form starts it plainly.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

public class JumpToGuideMessage extends JumpMessage {

	
	public JumpToGuideMessage(Activity activity) {
		super(activity);
	}
	
	public JumpToGuideMessage(Activity activity,int requestCode) {
		super(activity,requestCode);
	}

	@Override
	protected void addIntentDatas(Intent intent) {
	}

}
