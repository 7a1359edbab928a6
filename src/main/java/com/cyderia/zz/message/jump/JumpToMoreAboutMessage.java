/*
 * Carries no extras: the constructor only forwards the activity, and addIntentDatas leaves the
 * intent unchanged.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

/**关于我们*/
public class JumpToMoreAboutMessage extends JumpMessage{

	
	public JumpToMoreAboutMessage(Activity activity) {
		super(activity);
	}
	
	@Override
	protected void addIntentDatas(Intent intent) {

	}

}
