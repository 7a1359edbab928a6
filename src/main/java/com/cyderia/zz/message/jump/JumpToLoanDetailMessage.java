/*
 * Builds and launches its own intent instead of extending JumpMessage. The constructor stores the
 * activity and the loan data, and addIntentDatas must be called afterwards to put the extras, set
 * LoanContentActivity as the target and call startActivity on that activity.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.LoanIntro;
import com.cyderia.zz.doinvest.LoanContentActivity;

/**理财详情*/
public class JumpToLoanDetailMessage {

	
	protected Activity mActivity = null;
	
	protected int mRequestCode = REQUEST_CODE_NONE;
	public static final String INTENT_KEY_LOAN_ID = "IntentKeyOfLoanId";
	
	public static final int     REQUEST_CODE_NONE = -1001;
	public static final String  KEY_REQUEST_CODE = "KEY_REQUEST_CODE";
	
	private long mLoanId = 0;
	private String mCodeId=null;
	private String mRecommendCode = null;
	private String mSource = null;
	private boolean canbuy = true;
	private String myAmount = null;
	
	private LoanIntro mLoanIntro;
	public static final String INTENT_KEY_CODE_ID = "INTENT_KEY_CODE_ID";
	public static final String INTENT_KEY_RECOMMEND = "INTENT_KEY_RECOMMEND";

	private Activity activity;
	public JumpToLoanDetailMessage(Activity activity,long loanId,String source, boolean canbuy,String myAmount,LoanIntro mLoanIntro){
		mLoanId = loanId;
		this.activity = activity;
		this.mSource = source;
		this.canbuy = canbuy;
		this.myAmount = myAmount;
		this.mLoanIntro = mLoanIntro;
	}
	
	
	/**
	 * Takes no intent despite its name, and each call creates a new Intent and starts
	 * LoanContentActivity again. Source is put only when non-null, while canbuy, myAmount and the
	 * LoanIntro are always put, even when null.
	 */
	public void addIntentDatas(){
		Intent intent = new Intent();
		intent.putExtra(INTENT_KEY_LOAN_ID, mLoanId);
		if(mSource != null){
			intent.putExtra("Source", mSource);
		}
		intent.putExtra("canbuy", canbuy);
		intent.putExtra("myAmount", myAmount);
		if (CommonUtils.isNull(mCodeId)) {
			intent.putExtra(INTENT_KEY_CODE_ID, mCodeId);
		}
		if (CommonUtils.isNull(mRecommendCode)) {
			intent.putExtra(INTENT_KEY_RECOMMEND, mRecommendCode);
		}
		intent.putExtra("mLoanIntro",mLoanIntro);
		intent.setClass(activity, LoanContentActivity.class);
		activity.startActivity(intent);
	}
}
