/*
 * Pages through the user's investments of one type, chosen by getLoadDataType, and shows them in a
 * pull-to-refresh list. loadData, onRefresh and onLoadMore post MyInvestListHttpRequestMessage
 * requests through MessageCenter using the shared page counter. The registered responseListener
 * keeps only replies for its own type, and responsed then updates the list and paging. Tapping a
 * loan opens MyInvertDetail with its ids and amount and logs an analytics event.
 */
package com.cyderia.zz.myinvest;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.soltafen.dc.deviceagent.MobclickAgent;

import com.cyderia.zz.base.BaseFragment;
import com.cyderia.zz.commutils.UITextUtils;
import com.cyderia.zz.data.LoanIntro;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.MyInvestListHttpRequestMessage;
import com.cyderia.zz.message.http.MyInvestListHttpResponseMessage;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.ui.pulllistview.PullListView;
import com.evveria.app.R;

import java.util.HashMap;

/**
 * Loan列表fragment抽象类，子类需要实现getLoadDataType方法，指定加载的Loan数据类型
 * 
 */
public abstract class LoanListFragment extends
		BaseFragment<LoanListViewHolder> implements PullListView.IXListViewListener,
		AdapterView.OnItemClickListener {

	/**
	 * The 1-based page last requested: set to 1 for a first load or refresh and incremented for
	 * each further page.
	 */
	private int mCurrentPage = 0;
	private int mPageSize = 20;
	/**
	 * Total page count from the last successful reply; compared with mCurrentPage to turn
	 * load-more on or off.
	 */
	private int mPageCount = 0;

	@Override
	protected View initUI(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mViewHolder == null) {
			mViewHolder = new LoanListViewHolder(this, inflater,
					getLoadDataType());
		}
		// Registered on every initUI and removed in unRegistListener, while the ViewHolder is
		// created only once.
		MessageCenter.getInstance().registListener(responseListener);
		return mViewHolder.getView();
	}

	@Override
	protected void loadData() {
		mCurrentPage = 0;
		mCurrentPage++;
		mViewHolder.showProgress();
		MessageCenter.getInstance().sendMessage(
				new MyInvestListHttpRequestMessage(getLoadDataType(),
						mCurrentPage, mPageSize));
	}

	/**
	 * 在子类中返回当前fragment是加载收款中的数据还是已收款的数据
	 */
	public abstract int getLoadDataType();

	@Override
	public void onRefresh() {
		// A pull refresh is skipped while the loading dialog is showing.
		if (!mViewHolder.isLoadingDialogShowing()) {
			mCurrentPage = 0;
			mCurrentPage++;
			MessageCenter.getInstance().sendMessage(
					new MyInvestListHttpRequestMessage(getLoadDataType(),
							mCurrentPage, mPageSize));

		}
	}

	@Override
	public void onLoadMore() {
		// Advanced before the reply arrives; responsed steps it back if that page fails.
		mCurrentPage++;
		MessageCenter.getInstance().sendMessage(
				new MyInvestListHttpRequestMessage(getLoadDataType(),
						mCurrentPage, mPageSize));
	}

	private final IListener<MyInvestListHttpResponseMessage> responseListener = new IListener<MyInvestListHttpResponseMessage>() {
		public void onEventMainThread(MyInvestListHttpResponseMessage msg) {
			onMessage(msg);
		}

		@Override
		public void onMessage(MyInvestListHttpResponseMessage msg) {
			// 只处理与当前fragment数据类型相同的响应
			if (msg.getRequestType() == getLoadDataType()) {
				responsed(msg);
			}
		};
	};

	private void responsed(MyInvestListHttpResponseMessage msg) {
		mViewHolder.stopRefresh();
		mViewHolder.stopLoadMore();
		mViewHolder.setRefreshTime(UITextUtils.formatCurrentTime());
		mViewHolder.dismissProgress();
		if (msg == null) {
			mViewHolder.showMsg(getString(R.string.local_unknown));
		} else if (msg.isRequestSuccess()) {
			mPageCount = msg.getPageCount();
			// A reply for page 1 clears the list first, and later pages are added onto it.
			if(mCurrentPage == 1){
				mViewHolder.clearLoanList();
			}
			mViewHolder.setLoanList(msg.getLoanList());
			// For example, with a page count of 3, replies for pages 1 and 2 keep load-more on and
			// the reply for page 3 turns it off.
			if (mCurrentPage < mPageCount) {
				mViewHolder.enableLoadMore();
			} else {
				mViewHolder.disableLoadMore();
			}

		} else {
			// A failed later page rolls the counter back so the next load-more asks for the same
			// page again; a failed page 1 leaves it at 1.
			if (mCurrentPage > 1) {
				mCurrentPage--;
			}
			mViewHolder.showMsg(msg.getErrorMessage());
		}
	}

	@Override
	protected void unRegistListener() {
		MessageCenter.getInstance().unRegistListener(responseListener);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object obj = parent.getItemAtPosition(position);
		if (obj != null && obj instanceof LoanIntro) {
			LoanIntro mLoanIntro = ((LoanIntro) obj);
			Intent intent = new Intent(getActivity(), MyInvertDetail.class);
			intent.putExtra("investorId",
					mLoanIntro.getId());
			intent.putExtra("IntentKeyOfLoanId",
					mLoanIntro.getLoanId());
			intent.putExtra("isTy", mLoanIntro.getLoanType() == 1);
			// For loanType 1 the amount extra is built from getTyInvestAmount plus the yuan sign;
			// otherwise the investAmount text is passed as it is.
			if (mLoanIntro.getLoanType() == 1) {
				intent.putExtra("amount", mLoanIntro.getTyInvestAmount() + "元");
			} else {
				intent.putExtra("amount", mLoanIntro.investAmount);
			}
			startActivity(intent);

			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("userid", String.valueOf(Login.getInstance()
					.getUserId()));
			MobclickAgent.onEvent(context, "dc_check_my_loan_detail", hashMap);
		}
	}
}
