/*
 * Builds the loan list screen for a fragment: it inflates a layout, attaches a pull-to-refresh
 * list to a LoanListAdapter of the given type, and shows a no-data view when the adapter ends up
 * empty. The fragment is both the item-click listener and the refresh listener. Pull gestures go
 * to the fragment, which then calls back into the holder to stop refreshing, set the refresh time
 * or replace the list. Loading more starts disabled and is switched on or off by the fragment.
 */
package com.cyderia.zz.myinvest;

import android.view.LayoutInflater;
import android.view.View;

import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.data.LoanIntro;
import com.cyderia.zz.ui.pulllistview.PullListView;
import com.evveria.app.R;

import java.util.List;

public class LoanListViewHolder extends BaseViewHolder {
	
	private View mView = null;
	private View mNoData = null;
	private PullListView mListView = null;
	private LoanListAdapter mAdapter = null;

	public LoanListViewHolder(LoanListFragment fragment, LayoutInflater inflater, int type) {
		super(fragment);
		// Inflated with no parent, so the returned view is the layout root and is handed out
		// through getView for the fragment to attach.
		mView = inflater.inflate(R.layout.activity_myinvest_list, null);
		mNoData = mView.findViewById(R.id.nodata);
		mListView = (PullListView)mView.findViewById(R.id.myinvest_list);
		mAdapter = new LoanListAdapter(fragment.getActivity(), type);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(fragment);
		// Only pull-to-refresh is live at first; paging stays off until enableLoadMore is called.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(fragment);
	}
	
    /**
     * 设置加载的资源列表
     * @param loanList
     */
	public void setLoanList(List<LoanIntro> loanList) {
		mAdapter.setLoanList(loanList);
		// The visibility is decided from the adapter's count after the update, so an empty list
		// shows the no-data view.
		if (mAdapter.getCount() > 0) {
			mNoData.setVisibility(View.GONE);
		} else {
			mNoData.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityDestorying() {		
	}

	public View getView() {
		return mView;
	}

	public void stopRefresh() {
		mListView.stopRefresh();		
	}

	public void setRefreshTime(String time) {
		mListView.setRefreshTime(time);
	}

	public void clearLoanList() {
		mAdapter.clearLoanList();
	}

	public void stopLoadMore() {
		mListView.stopLoadMore();
	}

	public void enableLoadMore() {
		mListView.setPullLoadEnable(true);	
	}

	public void disableLoadMore() {
		mListView.setPullLoadEnable(false);	
	}
}
