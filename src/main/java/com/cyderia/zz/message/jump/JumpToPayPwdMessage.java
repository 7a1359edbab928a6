/*
 * Carries no extras: the constructor only forwards the activity, and addIntentDatas adds nothing.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

public class JumpToPayPwdMessage extends JumpMessage {

	public JumpToPayPwdMessage(Activity activity) {
		super(activity);
	}
	
	@Override
	protected void addIntentDatas(Intent intent) {
		
	}

}
