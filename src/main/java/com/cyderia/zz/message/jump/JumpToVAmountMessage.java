/*
 * Puts the action only when it is non-zero, so the one-argument constructor, which leaves action
 * at 0, adds no extras.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

/**微信极速充值页*/
public class JumpToVAmountMessage extends JumpMessage{

	private int action = 0;
	public JumpToVAmountMessage(Activity activity,int action){
		super(activity);
		this.action = action;
	}
	
	public JumpToVAmountMessage(Activity activity){
		super(activity);
	}
	
	@Override
	protected void addIntentDatas(Intent intent) {
		if(action != 0)
		intent.putExtra("action", action);
	}

}
