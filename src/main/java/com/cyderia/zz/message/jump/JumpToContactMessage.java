/*
 * Opens the contact screen with no extras and no request code.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

public class JumpToContactMessage extends JumpMessage {

	public JumpToContactMessage(Activity activity) {
		super(activity);
	}

	@Override
	protected void addIntentDatas(Intent intent) {
	}

}
