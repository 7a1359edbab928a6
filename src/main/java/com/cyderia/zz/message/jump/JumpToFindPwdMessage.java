/*
 * Opens the find-password screen for a result. Setting mRequestCode to 0 makes JumpMessage call
 * startActivityForResult with code 0.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

public class JumpToFindPwdMessage extends JumpMessage {

	public JumpToFindPwdMessage(Activity activity) {
		super(activity);
		
		mRequestCode = 0;
	}

	@Override
	protected void addIntentDatas(Intent intent) {
	}

}
