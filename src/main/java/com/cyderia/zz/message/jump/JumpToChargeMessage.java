/*
 * Opens the charge screen. If a QueryCharge is given, it writes its own fields into the intent,
 * and the from-invest flag is added on every launch.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

import com.cyderia.zz.data.QueryCharge;

/**
 * 充值
 * 
 * 
 */
public class JumpToChargeMessage extends JumpMessage {

	public JumpToChargeMessage(Activity activity,QueryCharge qc,boolean fromInvest) {
		super(activity);
		mQueryCharge = qc;
		mFromInvest = fromInvest;
	}

	@Override
	protected void addIntentDatas(Intent intent) {
		// A null QueryCharge skips its fields but still sends the from-invest flag.
		if(mQueryCharge != null){
			mQueryCharge.saveFieldIntoIntent(intent);
		}
		
		intent.putExtra(INTENT_KEY_OF_FROM_INVEST, mFromInvest);
	}
	
	private QueryCharge mQueryCharge = null;
	
	/**
	 * true:来自于投资、借款列表
	 */
	private boolean mFromInvest = false;
	
	public static final String INTENT_KEY_OF_FROM_INVEST = "INTENT_KEY_OF_FROM_INVEST";

}
