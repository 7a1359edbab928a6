/*
 * Opens the corporation detail screen, passing the loan id as a long under INTENT_KEY_LOAN_ID.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

public class JumpToCorporationDetailMessage extends JumpMessage {

	public JumpToCorporationDetailMessage(Activity activity, long loanId) {
		super(activity);

		mLoanId = loanId;
	}

	@Override
	protected void addIntentDatas(Intent intent) {
		// Read back with getLongExtra under the key shared through JumpMessage.
		intent.putExtra(INTENT_KEY_LOAN_ID, mLoanId);
	}

	private long mLoanId = 0;

}
