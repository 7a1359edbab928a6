/*
 * Forwards a request code to JumpMessage and lets the Lottery write its own fields into the
 * intent.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

import com.cyderia.zz.data.Lottery;

/**抽奖详情消息*/
public class JumpToLotteryInfoMessage extends JumpMessage{

	private Lottery mLottery = null;
	
	public JumpToLotteryInfoMessage(Activity activity, int requestCode,
			Lottery lottery) {
		super(activity, requestCode);
		mLottery = lottery;
	}

	@Override
	protected void addIntentDatas(Intent intent) {
		// A null lottery adds nothing instead of failing.
		if (mLottery != null) {
			mLottery.saveFieldIntoIntent(intent);
		}
	}

}
