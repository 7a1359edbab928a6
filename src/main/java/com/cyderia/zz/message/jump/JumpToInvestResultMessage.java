/*
 * Carries the loan name, the invested amount and an activity status into the intent handed to
 * addIntentDatas, each under its own key.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

/**购买理财-购买结果页面*/
public class JumpToInvestResultMessage extends JumpMessage{

	public static final String INTENT_KEY_INVEST_NUM = "IntentKeyOfInvestNum";
	public static final String INTENT_KEY_LOAN_NAME = "IntentKeyOfLoanName";
	public static final String INTENT_KEY_INVEST_ACTIVITYSTATUS = "IntentKeyOfActivityStatus";
	
	private String mLoanName = null;
	private double mInvestNum = 0;
	private int mActivityStatus = 0;
	public JumpToInvestResultMessage(Activity activity, String loanName,double investNum, int activityStatus) {
		super(activity);
		mLoanName = loanName;
		mInvestNum = investNum;
		mActivityStatus = activityStatus;
	}

	@Override
	protected void addIntentDatas(Intent intent) {
		// All three extras are written unconditionally, so a null loan name is still put; the
		// amount goes in as a double, so readers need getDoubleExtra.
		intent.putExtra(INTENT_KEY_INVEST_NUM, mInvestNum);
		intent.putExtra(INTENT_KEY_LOAN_NAME, mLoanName);
		intent.putExtra(INTENT_KEY_INVEST_ACTIVITYSTATUS, mActivityStatus);
	}

}
