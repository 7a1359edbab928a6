/*
 * Tab A variant of the main-tab message. The base class writes clear-top and force-load, then this
 * adds KEY_INDEX as INDEX_A (0) and, when one was given, a hit loan id.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

public class JumpToMainTabAMessage extends JumpToMainTabMessage{

	private long mHitLoanId = 0;
	public static final String INTENT_KEY_HIT_LOAN_ID = "INTENT_KEY_HIT_LOAN_ID";
	
	public JumpToMainTabAMessage(Activity activity,
			boolean foreceLoadData, boolean clearTop) {
		super(activity, foreceLoadData, clearTop);
	}

	public JumpToMainTabAMessage(Activity activity,
			boolean foreceLoadData, boolean clearTop,long hitLoanId) {
		this(activity, foreceLoadData, clearTop);
		mHitLoanId = hitLoanId;
	}

	@Override
	protected void addIntentDatas(Intent intent) {
		super.addIntentDatas(intent);
		intent.putExtra(KEY_INDEX, INDEX_A);
		// An id of zero, which the three-argument constructor leaves in place, or a negative id
		// leaves this extra out, so its absence means no positive id was supplied.
		if (mHitLoanId > 0) {
			intent.putExtra(INTENT_KEY_HIT_LOAN_ID, mHitLoanId);
		}
	}

}
