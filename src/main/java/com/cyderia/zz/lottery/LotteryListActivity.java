/*
 * Shows a paged, pull-to-refresh list of lotteries fetched through MessageCenter. Requests go out
 * from fetchLotteryList, and answers arrive asynchronously through responseListener, which hands
 * them to responsed. mCurrentPage is the state the two share: it decides whether the list is
 * cleared and whether load-more stays on. onCreate, onRefresh and onActivityResult restart from
 * page 1, while onLoadMore continues from the last page. The static JumpListener must be
 * registered through regist before a JumpToLotteryListMessage can open this screen.
 */
package com.cyderia.zz.lottery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.commutils.UITextUtils;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.LotteryListHttpRequestMessage;
import com.cyderia.zz.message.http.LotteryListHttpResponseMessage;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToLotteryListMessage;
import com.cyderia.zz.ui.pulllistview.PullListView;
import com.evveria.app.R;

public class LotteryListActivity extends BaseActivity<LotteryListViewHolder> implements PullListView.IXListViewListener, View.OnClickListener {
	/**
	 * Last page asked for; 0 means no page has been requested yet.
	 */
	private int mCurrentPage = 0;
	private int mPageSize = 20;
	/**
	 * Total pages reported by the last successful response; it is compared with mCurrentPage to
	 * toggle load-more.
	 */
	private int mPageCount = 0;
	private static final int REQUEST_CODE_TO_INFO = 103;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mViewHolder = new LotteryListViewHolder(this);
		// Registered before the first request so its response is not missed; unRegistListener
		// removes it again.
		MessageCenter.getInstance().registListener(responseListener);

		mViewHolder.showProgress();
		mCurrentPage = 0;
		fetchLotteryList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		onRefresh();
	}

	@Override
	public void onRefresh() {
		// Skipped while the loading dialog is up, so a refresh does not reset mCurrentPage under a
		// request that is still in flight.
		if (!mViewHolder.isLoadingDialogShowing()) {
			mCurrentPage = 0;
			fetchLotteryList();
		}
	}

	@Override
	public void onLoadMore() {
		fetchLotteryList();
	}

	/**
	 * The counter is raised before the request is sent. A reset to 0 therefore asks for page 1,
	 * and a load-more after page 2 asks for page 3. It is stepped back if that request fails.
	 */
	private void fetchLotteryList() {
		mCurrentPage++;
		LotteryListHttpRequestMessage request = new LotteryListHttpRequestMessage(mCurrentPage, mPageSize);
		MessageCenter.getInstance().sendMessage(request);
	}

	/**
	 * Runs for every response, success or not, so the pull header, the footer and the progress
	 * dialog are stopped before anything else.
	 */
	private void responsed(LotteryListHttpResponseMessage msg) {
		mViewHolder.stopRefresh();
		mViewHolder.stopLoadMore();
		mViewHolder.setRefreshTime(UITextUtils.formatCurrentTime());
		mViewHolder.dismissProgress();
		if (null == msg) {
			// A null message counts as a failure; undoing the increment lets the next refresh or
			// load-more ask for the same page again.
			mCurrentPage--;
			toastMsg(R.string.local_unknown);
			return;
		}

		if (msg.isRequestSuccess()) {
			mPageCount = msg.getPageCount();

			// 第一页时清除列表
			if (mCurrentPage == 1) {
				mViewHolder.clearList();
			}
			// setList appends, so each later page is added below the rows already shown.
			mViewHolder.setList(msg.getList());
			// With a page count of 3, load-more stays on after pages 1 and 2 and is turned off
			// once page 3 arrives.
			if (mCurrentPage < mPageCount) {
				mViewHolder.enableLoadMore();
			} else {
				mViewHolder.disableLoadMore();
			}
		} else {
			mCurrentPage--;
			toastMsg(msg.getErrorMessage());
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Leaving opens the main tab screen, and then this activity finishes.
		Intent intent = new Intent(this, MainTabActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_TO_INFO:
			// Clearing first and then resetting the counter makes the reload start from page 1 on
			// an empty list.
			mViewHolder.clearList();
			mViewHolder.showProgress();
			mCurrentPage = 0;
			fetchLotteryList();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mViewHolder.getBackView()) {
			onBackPressed();
			return;
		}
	}

	private final IListener<LotteryListHttpResponseMessage> responseListener = new IListener<LotteryListHttpResponseMessage>() {

		@Override
		public void onMessage(LotteryListHttpResponseMessage message) {
			responsed(message);
		}

		// A second entry point with the same effect as onMessage; both end in responsed.
		public void onEventMainThread(LotteryListHttpResponseMessage message) {
			onMessage(message);
		};
	};

	@Override
	protected void unRegistListener() {
		MessageCenter.getInstance().unRegistListener(responseListener);
	}

	/**
	 * Static, so it can be registered before any instance exists; it opens this activity when a
	 * JumpToLotteryListMessage is dispatched.
	 */
	private final static IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {
		@Override
		public void onMessage(JumpMessage message) {
			message.jumpToActivity(LotteryListActivity.class);
		}

		public final void onEvent(JumpToLotteryListMessage message) {
			onMessage(message);
		}

	};

	public final static void regist() {
		MessageCenter.getInstance().registListener(JumpListener);
	}
}
