/*
 * Carries no extras: the constructor only forwards the activity, and addIntentDatas leaves the
 * intent unchanged.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

/**二维码扫描页面*/
public class JumpToZxingMessage extends JumpMessage{

	public JumpToZxingMessage(Activity activity){
		super(activity);
	}
	
	@Override
	protected void addIntentDatas(Intent intent) {

	}
}
