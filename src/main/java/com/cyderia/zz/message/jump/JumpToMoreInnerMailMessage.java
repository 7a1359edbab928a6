/*
 * Carries no extras: the constructor only forwards the activity, and addIntentDatas leaves the
 * intent unchanged.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

/**内部邮件*/
public class JumpToMoreInnerMailMessage extends JumpMessage{

	public JumpToMoreInnerMailMessage(Activity activity) {
		super(activity);
	}

	@Override
	protected void addIntentDatas(Intent intent) {

	}
}
