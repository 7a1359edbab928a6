/*
 * Opens the agreement list screen, passing the loan id under INTENT_KEY_LOAN_ID.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

/**
 * 协议列表页面
 */
public class JumpToAgreeListMessage extends JumpMessage {

	public JumpToAgreeListMessage(Activity activity,long loanId) {
		super(activity);

		mLoanId = loanId;
	}

	@Override
	protected void addIntentDatas(Intent intent) {
		// Put as a long, so the receiver must read it with getLongExtra.
		intent.putExtra(INTENT_KEY_LOAN_ID, mLoanId);
	}
	
	private long mLoanId = 0;

}
