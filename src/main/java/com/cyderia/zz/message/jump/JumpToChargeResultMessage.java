/*
 * Opens the charge result screen with the balance string under INTENT_KEY_YUE and a flag under
 * INTENT_KEY_SHOW_GOTO_INVEST.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

/**
 * 充值结果
 * 
 * 
 */
public class JumpToChargeResultMessage extends JumpMessage {
	
	public static final String INTENT_KEY_AMOUNT = "INTENT_KEY_AMOUNT";
	public static final String INTENT_KEY_YUE = "INTENT_KEY_YUE";
	public static final String INTENT_KEY_SHOW_GOTO_INVEST = "INTENT_KEY_SHOW_GOTO_INVEST";
	
	public JumpToChargeResultMessage(Activity activity,String yue,boolean showGotoInvest) {
		super(activity);
		mYue = yue;
		mShowGotoInvest = showGotoInvest;
	}

	@Override
	protected void addIntentDatas(Intent intent) {
		// mYue may be null; it is put as a String extra either way.
		intent.putExtra(INTENT_KEY_YUE, mYue);
		intent.putExtra(INTENT_KEY_SHOW_GOTO_INVEST, mShowGotoInvest);
	}
	
	private String mYue = null;
	private boolean mShowGotoInvest = false;
	
}
