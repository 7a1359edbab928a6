/*
 * Carries no extras: the constructor only forwards the activity, and addIntentDatas leaves the
 * intent unchanged.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

/**注册*/
public class JumpToRegistMessage extends JumpMessage{

	public JumpToRegistMessage(Activity activity) {
		super(activity);
	}
	
	@Override
	protected void addIntentDatas(Intent intent) {
		
	}

}
