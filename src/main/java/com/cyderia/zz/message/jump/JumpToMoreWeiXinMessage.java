/*
 * Carries no extras: the constructor only forwards the activity, and addIntentDatas leaves the
 * intent unchanged.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

/**关注我们微信公众平台*/
public class JumpToMoreWeiXinMessage extends JumpMessage{

	
	public JumpToMoreWeiXinMessage(Activity activity) {
		super(activity);
	}
	
	@Override
	protected void addIntentDatas(Intent intent) {

	}

}
