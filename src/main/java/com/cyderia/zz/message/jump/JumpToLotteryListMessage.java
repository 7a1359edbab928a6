/*
 * Carries no extras: the constructor only forwards the activity, and addIntentDatas leaves the
 * intent unchanged.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

/**抽奖列表消息*/
public class JumpToLotteryListMessage extends JumpMessage{

	public JumpToLotteryListMessage(Activity activity) {
		super(activity);
	}

	@Override
	protected void addIntentDatas(Intent intent) {
		
	}

}
