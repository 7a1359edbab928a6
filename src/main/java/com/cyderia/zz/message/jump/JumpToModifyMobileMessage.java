/*
 * Puts the verify code under the literal key "verifyCode", and after the super call overwrites the
 * inherited request code with 0.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

/**修改手机号*/
public class JumpToModifyMobileMessage extends JumpMessage{

	private String verifyCode = null;
	
	public JumpToModifyMobileMessage(Activity activity,String verifyCode) {
		super(activity);
		this.verifyCode = verifyCode;
		this.mRequestCode = 0;
	}

	@Override
	protected void addIntentDatas(Intent intent) {
		intent.putExtra("verifyCode", verifyCode);
	}

}
