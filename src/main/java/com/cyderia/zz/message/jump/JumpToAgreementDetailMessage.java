/*
 * Opens an agreement detail screen with the agreement id as a long extra under
 * INTENT_KEY_AGREEMENT_ID.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

public class JumpToAgreementDetailMessage extends JumpMessage {

	/**
	 * Shared key that the receiving screen must use to read the id.
	 */
	public static final String INTENT_KEY_AGREEMENT_ID = "IntentKeyOfAgreementId";
	
	public JumpToAgreementDetailMessage(Activity activity,long id) {
		super(activity);
		
		mAgreementId = id;
	}

	@Override
	protected void addIntentDatas(Intent intent) {
		intent.putExtra(INTENT_KEY_AGREEMENT_ID, mAgreementId);
	}
	
	private long mAgreementId = 0;

}
