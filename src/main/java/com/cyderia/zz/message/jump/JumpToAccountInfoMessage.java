/*
 * Opens the account info screen with no extras and no request code.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

public class JumpToAccountInfoMessage extends JumpMessage {

	public JumpToAccountInfoMessage(Activity activity) {
		super(activity);
	}

	@Override
	protected void addIntentDatas(Intent intent) {
	}

}
