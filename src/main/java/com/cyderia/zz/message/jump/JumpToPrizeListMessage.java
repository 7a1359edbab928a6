/*
 * Puts the loan id under INTENT_KEY_OF_LOANID on every call, including an id of 0.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

/**礼品列表*/
public class JumpToPrizeListMessage extends JumpMessage{

	/**
	 * The initializer of mLoanId runs before this body even though the field is declared below, so
	 * the passed id is kept.
	 */
	public JumpToPrizeListMessage(Activity activity,long loanId) {
		super(activity);
		mLoanId = loanId;
	}
	
	public static final String INTENT_KEY_OF_LOANID = "INTENT_KEY_OF_LOANID";

	private long mLoanId = 0;
	@Override
	protected void addIntentDatas(Intent intent) {
		intent.putExtra(INTENT_KEY_OF_LOANID, mLoanId);
	}

}
