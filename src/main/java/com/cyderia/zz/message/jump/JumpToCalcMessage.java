/*
 * Opens the calculator screen with amount, earnings, term unit and term count as extras under the
 * four public keys. Amount and earnings go as doubles, and the two term values go as ints.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

public class JumpToCalcMessage extends JumpMessage {

	public JumpToCalcMessage(Activity activity, double amount, double earnings,
			int termUnit, int termCount) {
		super(activity);
		
		mAmount = amount;
		mEarnings = earnings;
		mTermUnit = termUnit;
		mTermCount = termCount;
	}

	public static final String INTENT_KEY_AMOUNT = "IntentKeyOfAmount";
	public static final String INTENT_KEY_EARNINGS = "IntentKeyOfEarnings";
	public static final String INTENT_KEY_TERMUNIT = "IntentKeyOfTermUnit";
	public static final String INTENT_KEY_TERMCOUNT = "IntentKeyOfTermCount";
	
	/**
	 * 金额 
	 */
	private double mAmount = 0;
	private double mEarnings = 0;
	/**
	 * These -1 defaults are replaced by the only constructor, so they never reach the intent.
	 */
	private int mTermUnit = -1;
	private int mTermCount = -1;
	
	@Override
	protected void addIntentDatas(Intent intent) {
		// All four values are put on every launch, so the receiver reads them with getDoubleExtra
		// or getIntExtra matching these types.
		intent.putExtra(INTENT_KEY_AMOUNT, mAmount);
		intent.putExtra(INTENT_KEY_EARNINGS, mEarnings);
		intent.putExtra(INTENT_KEY_TERMUNIT, mTermUnit);
		intent.putExtra(INTENT_KEY_TERMCOUNT, mTermCount);
	}

}
