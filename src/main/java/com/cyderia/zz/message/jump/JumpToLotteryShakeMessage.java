/*
 * Forwards a request code to JumpMessage, lets the Lottery write its own fields into the intent,
 * and adds the all-prize count under INTENT_KEY_OF_ALLPRIZE.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

import com.cyderia.zz.data.Lottery;

/**抽奖*/
public class JumpToLotteryShakeMessage extends JumpMessage{

	private Lottery mLottery = null;
	private int mAllPrize = 1;
	public static final String INTENT_KEY_OF_ALLPRIZE = "INTENT_KEY_OF_ALLPRIZE";
	public static final String INTENT_KEY_OF_LEFTTIMES = "lefttimes";
	
	public JumpToLotteryShakeMessage(Activity activity, int requestCode,
			Lottery lottery,int allPrize) {
		super(activity, requestCode);
		mLottery = lottery;
		mAllPrize = allPrize;
	}

	@Override
	protected void addIntentDatas(Intent intent) {
		if (mLottery != null) {
			mLottery.saveFieldIntoIntent(intent);
		}
		// The count is put even when the lottery is null, so it is always present.
		intent.putExtra(INTENT_KEY_OF_ALLPRIZE, mAllPrize);
	}

}
