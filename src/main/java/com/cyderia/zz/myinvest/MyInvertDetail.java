/*
 * Activity that shows one invested loan's details and, unless the isTy flag is set, its repayment
 * schedule. onCreate reads the loan id, flag and investor id from the intent, builds the view
 * holder, registers two listeners with MessageCenter and then sends the requests. Replies arrive
 * through those listeners, which dismiss the progress indicator and pass the data to the view
 * holder. onDestroy unregisters both listeners.
 */
package com.cyderia.zz.myinvest;

import android.os.Bundle;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.data.LoanDetail;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.HuanKuanJiHuaResponseMessage;
import com.cyderia.zz.message.http.HuankuanJiHuaRequestMessage;
import com.cyderia.zz.message.http.LoanDetailHttpRequestMessage;
import com.cyderia.zz.message.http.LoanDetailHttpResponseMessage;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.evveria.app.R;

public class MyInvertDetail extends BaseActivity<InverstDetailViewHolder> {

	/**
	 * Passed with every uncancelable alert raised when the detail page fails to load.
	 */
	static final private int MSG_CODE_LOAD_PAGE_ERROR = 102;
	private long mLoanId;
	private boolean isTy;
	private String investorId;
	private LoanDetail mLoanDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra gives loan id 0, which is still sent in the detail request.
		mLoanId = getIntent().getLongExtra("IntentKeyOfLoanId", 0);
		isTy= getIntent().getBooleanExtra("isTy", false);
		investorId = getIntent().getStringExtra("investorId");
		mViewHolder = new InverstDetailViewHolder(this);
		this.setContentView(mViewHolder.getmView());
		initActionBar();
        
        //注册监听器
		MessageCenter.getInstance().registListener(loanInfoResponseListener);
		MessageCenter.getInstance().registListener(huanKuanjiHuaListener);

        //加载详情信息
		mViewHolder.showProgress();
        LoanDetailHttpRequestMessage requestDetail = new LoanDetailHttpRequestMessage(mLoanId);
        requestDetail.addInvestorId(investorId);
		MessageCenter.getInstance().sendMessage(requestDetail);
		
		// With isTy set, no schedule request is sent and the list title is hidden, so only the
		// detail reply dismisses the progress.
		if(!isTy)
			MessageCenter.getInstance().sendMessage(new HuankuanJiHuaRequestMessage(investorId));
		else
			mViewHolder.hidenListTitle();
	}

	public void initActionBar() {
		NavigationBar mNavigationBar = ViewUtil.initActionBar(this, "");
		mNavigationBar.setTitle(R.string.repay_header);
		mNavigationBar.addLeftBackView();
	}
	
	private final IListener<HuanKuanJiHuaResponseMessage> huanKuanjiHuaListener = new IListener<HuanKuanJiHuaResponseMessage>() {

		// Forwards to onMessage, so both entry points take the same path.
		public void onEventMainThread(HuanKuanJiHuaResponseMessage mHuanKuanJiHuaResponseMessage) {
			onMessage(mHuanKuanJiHuaResponseMessage);
		}

		@Override
		public void onMessage(HuanKuanJiHuaResponseMessage message) {
			// Both replies dismiss the same progress indicator, so whichever arrives first hides
			// it.
			mViewHolder.dismissProgress();
			mViewHolder.setmInvestorPhaseList(message.getmInvestorPhaseList());
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageCenter.getInstance().unRegistListener(loanInfoResponseListener);
		MessageCenter.getInstance().unRegistListener(huanKuanjiHuaListener);
	}
	
	private final IListener<LoanDetailHttpResponseMessage> loanInfoResponseListener= new IListener<LoanDetailHttpResponseMessage>() {

		public void onEventMainThread( LoanDetailHttpResponseMessage loanInfoHttpResponseMessage) {
			onMessage(loanInfoHttpResponseMessage);
		}

		@Override
		public void onMessage(LoanDetailHttpResponseMessage loanInfoHttpResponseMessage) {
			
			 loanInfoResponsed(loanInfoHttpResponseMessage);
		
		}
	};

	/**
	 * Handles three cases. A null message gives an alert with a generic local string. A success
	 * fills the header only when a detail object is present; otherwise nothing is shown. A failure
	 * shows the response's own error text.
	 */
	private void loanInfoResponsed(LoanDetailHttpResponseMessage msg) {
		mViewHolder.dismissProgress();
		if (msg == null) {
			alertUnCancelableMsg(R.string.local_unknown, MSG_CODE_LOAD_PAGE_ERROR);
		} else if (msg.isRequestSuccess()) {
			if(msg.getLoanDetail()!=null){
				mLoanDetail = msg.getLoanDetail();
				mViewHolder.setHeaderData(mLoanDetail);
			}
			
		} else {
			alertUnCancelableMsg(msg.getErrorMessage(), MSG_CODE_LOAD_PAGE_ERROR);
		}
	}

}
