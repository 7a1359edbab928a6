/*
 * Packs a loan id, a from-loan-detail flag and, when present, a code id and a recommend code into
 * the intent handed to addIntentDatas. The five-argument constructor chains to the three-argument
 * one before setting the two strings, so both paths share the id and flag handling.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

import com.cyderia.zz.commutils.CommonUtils;

/** 购买理财*/
public class JumpToInvestMessage extends JumpMessage{

	

	
	
	public static final String INTENT_KEY_CODE_ID = "INTENT_KEY_CODE_ID";
	public static final String INTENT_KEY_RECOMMEND = "INTENT_KEY_RECOMMEND";
	public static final String INTENT_KEY_FROM_LOANDETAIL = "INTENT_KEY_FROM_LOANDETAIL";
	private long mLoanId = 0;
	private String mCodeId=null;
	private String mRecommendCode=null;
	private boolean mFromLoanDetail=false;
	
	/**
	 * The boolean named mcodeId is stored as the from-loan-detail flag, and the two strings stay
	 * null.
	 */
	public JumpToInvestMessage(Activity activity, long loanId,boolean mcodeId) {
		super(activity);
		mLoanId = loanId;
		mFromLoanDetail = mcodeId;
	}
	
	public JumpToInvestMessage(Activity activity, long loanId,String mcodeId,String recommendCode, boolean mfromLoanDetail) {
		this(activity, loanId,mfromLoanDetail);
		mCodeId = mcodeId;
		mRecommendCode = recommendCode;
	}

	@Override
	protected void addIntentDatas(Intent intent) {
		// The loan id uses the detail page's key, so code reading
		// JumpToLoanDetailMessage.INTENT_KEY_LOAN_ID finds it here as well.
		intent.putExtra(JumpToLoanDetailMessage.INTENT_KEY_LOAN_ID, mLoanId);
		intent.putExtra(INTENT_KEY_FROM_LOANDETAIL, mFromLoanDetail);
		if (!CommonUtils.isNull(mCodeId)) {
			intent.putExtra(INTENT_KEY_CODE_ID, mCodeId);
		}
		if (!CommonUtils.isNull(mRecommendCode)) {
			intent.putExtra(INTENT_KEY_RECOMMEND, mRecommendCode);
		}
	}
}
