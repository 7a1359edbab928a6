/*
 * Lets the Prize write its own fields into the intent. A null prize adds nothing, so the intent
 * keeps only what it already had.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

import com.cyderia.zz.data.Prize;

/**礼品信息页面*/
public class JumpToPrizeInfoMessage extends JumpMessage{

	private Prize mPrize = null;
	
	public JumpToPrizeInfoMessage(Activity activity, Prize prize) {
		super(activity);
		mPrize = prize;
	}

	@Override
	protected void addIntentDatas(Intent intent) {
		if (mPrize != null) {
			mPrize.saveFieldIntoIntent(intent);
		}
	}
}
