/*
 * Shows a paged list of prizes for one loan and keeps track of which pages have loaded. The loan
 * id comes from the launch intent or from the saved bundle. Page requests go out through
 * MessageCenter, and responseListener hands each response to responsed, which fills
 * PrizeListViewHolder and turns pull-to-load-more on or off. mCurrentPage is the page last asked
 * for and mLoadedPage is the last page that arrived. regist() has to run before a
 * JumpToPrizeListMessage can open this screen.
 */
package com.cyderia.zz.lottery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.commutils.UITextUtils;
import com.cyderia.zz.data.Prize;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.PrizeListHttpRequestMessage;
import com.cyderia.zz.message.http.PrizeListHttpResponseMessage;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToPrizeInfoMessage;
import com.cyderia.zz.message.jump.JumpToPrizeListMessage;
import com.cyderia.zz.ui.pulllistview.PullListView;
import com.evveria.app.R;

public class PrizeListActivity extends BaseActivity<PrizeListViewHolder> implements PullListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * The page last requested, counted from 1; it is rolled back to mLoadedPage when a request
	 * fails.
	 */
	private int mCurrentPage = 1;
	private int mPageSize = 20;
	private int mPageCount = 0;
	private int mLoadedPage = 0;
	private long mLoanId = 0;
	/**
	 * Static listener that regist() adds to MessageCenter; a JumpToPrizeListMessage opens this
	 * activity through jumpToActivity.
	 */
	private final static IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {
		public final void onEvent(JumpToPrizeListMessage msg) {
			onMessage(msg);
		};

		public void onMessage(JumpMessage message) {
			message.jumpToActivity(PrizeListActivity.class);
		};
	};

	/**
	 * Registered in onCreate and removed in unRegistListener, so responses reach this instance
	 * only while it is registered.
	 */
	private final IListener<PrizeListHttpResponseMessage> responseListener = new IListener<PrizeListHttpResponseMessage>() {
		
		public void onEventMainThread(PrizeListHttpResponseMessage msg) {
			onMessage(msg);
		};
		
		public void onMessage(PrizeListHttpResponseMessage msg) {
			responsed(msg);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fresh start reads the loan id from the intent, or 0 if the extra is missing; a
		// recreated activity reads the value that onSaveInstanceState wrote.
		if (null == savedInstanceState) {
			Intent it = getIntent();
			if (null != it) {
				mLoanId = it.getLongExtra("INTENT_KEY_OF_LOANID", 0);
			}
		}else {
			mLoanId = savedInstanceState.getLong("INTENT_KEY_OF_LOANID");
		}
		// The view holder is built before the first request is sent, because responsed uses it as
		// soon as any response arrives.
		mViewHolder = new PrizeListViewHolder(this);

		MessageCenter.getInstance().registListener(responseListener);
		// Resetting to 0 and then incrementing means the first request always asks for page 1.
		mCurrentPage = 0;
		mCurrentPage++;
		MessageCenter.getInstance().sendMessage(new PrizeListHttpRequestMessage(mLoanId, mCurrentPage,mPageSize));
		
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong("INTENT_KEY_OF_LOANID", mLoanId);
	}

	@Override
	public void onRefresh() {
		// No refresh is sent while the loading dialog is showing, so two first-page requests do
		// not overlap.
		if (mViewHolder.isLoadingDialogShowing()) {
			return;
		}
		mCurrentPage = 0;
		mCurrentPage++;
		MessageCenter.getInstance().sendMessage(new PrizeListHttpRequestMessage(mLoanId, mCurrentPage,mPageSize));
	}

	@Override
	public void onLoadMore() {
		// On failure, responsed sets mCurrentPage back to mLoadedPage, so the next load-more asks
		// for the same page again. For example, with pages 1 and 2 loaded, a failed request for
		// page 3 leaves mCurrentPage at 2.
		mCurrentPage++;
		MessageCenter.getInstance().sendMessage(new PrizeListHttpRequestMessage(mLoanId, mCurrentPage,mPageSize));
	}
	private void responsed(PrizeListHttpResponseMessage msg){
		 // The list indicators and the progress dialog are stopped for every response, including a
		 // null or failed one.
		 mViewHolder.stopRefresh();
		 mViewHolder.stopLoadMore();
		 mViewHolder.setRefreshTime(UITextUtils.formatCurrentTime());
		 mViewHolder.dismissProgress();
		 if (null == msg) {
				toastMsg(R.string.local_unknown);
				return;
			}
			if (msg.isRequestSuccess()) {
				//setDataToUI
				mPageCount = msg.getPageCount();
				// Page 1 means a first load or a refresh, so old rows are cleared; any later page
				// is appended to the rows already shown.
				if (mCurrentPage == 1 ) {
					mViewHolder.clearList();
				}
				mViewHolder.setData(msg);
				mLoadedPage = mCurrentPage;
				
				// With a page count of 3, load-more stays on after pages 1 and 2 and is turned off
				// after page 3.
				if (mCurrentPage < mPageCount) {
					mViewHolder.enableLoadMore();
				} else {
					mViewHolder.disableLoadMore();
				}
			} else {
				//show error message 
				mCurrentPage = mLoadedPage;
				toastMsg(msg.getErrorMessage());
			}
	}

	@Override
	public void onClick(View v) {
		if (v == mViewHolder.getBackView()) {
			onBackPressed();
		}

	}
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
	    // Going back opens LotteryListActivity and finishes this screen.
	    Intent intent = new Intent(this, LotteryListActivity.class);
	    startActivity(intent);
	    finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object obj = parent.getItemAtPosition(position);
		
		// Only rows holding a Prize open the detail screen; any other item is ignored.
		if (null != obj && obj instanceof Prize) {
			MessageCenter.getInstance().sendMessage(new JumpToPrizeInfoMessage(this,(Prize) obj));
		}
	}

	@Override
	protected void unRegistListener() {
		MessageCenter.getInstance().unRegistListener(responseListener);
	}

	public final static void regist() {
		MessageCenter.getInstance().registListener(JumpListener);
	}
}
