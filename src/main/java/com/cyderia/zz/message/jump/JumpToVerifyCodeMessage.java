/*
 * Puts the action under the literal key "action" on every call, including a value of 0.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

/**短信验证码*/
public class JumpToVerifyCodeMessage extends JumpMessage {
	
	private int action;
	public JumpToVerifyCodeMessage(Activity activity,int action){
		super(activity);
		this.action = action;
	}
	
	@Override
	protected void addIntentDatas(Intent intent) {
		intent.putExtra("action", action);
	}

}
