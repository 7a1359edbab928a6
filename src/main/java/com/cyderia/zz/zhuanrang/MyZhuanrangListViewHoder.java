/*
 * Shows a fragment's pull-to-refresh list of transfer items, backed by an adapter built for the
 * given type, and passes the list's refresh and load-more controls through to the fragment. The
 * fragment listens for pull events and supplies data through setLoanList, which also toggles the
 * empty-state view. Tapping an item opens the detail screen with that item's transId and the
 * adapter's type, except when the type is "transLoanable".
 */
package com.cyderia.zz.zhuanrang;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.bean.zhuanrang.MyZhuangrangItemBean;
import com.cyderia.zz.ui.pulllistview.PullListView;
import com.evveria.app.R;

import java.util.List;

public class MyZhuanrangListViewHoder extends BaseViewHolder {

	private View mView = null;
	private View mNoData = null;
	private PullListView mListView = null;
	private MyZhuanRangListAdapter mAdapter = null;
	private FragmentActivity acti;

	/**
	 * The fragment is both the base context and the pull listener, and its activity must already
	 * be attached because the adapter and the detail intents are built from getActivity().
	 */
	public MyZhuanrangListViewHoder(ZhuangrangListFragment context, LayoutInflater inflater, final String type) {
		super(context);
		acti = context.getActivity();
		this.mView = inflater.inflate(R.layout.activity_myinvest_list, null);
		mNoData = mView.findViewById(R.id.nodata);
		mListView = (PullListView) mView.findViewById(R.id.myinvest_list);

		mAdapter = new MyZhuanRangListAdapter(context.getActivity(),type);
		mListView.setAdapter(mAdapter);
		// Load-more stays off until enableLoadMore is called, while pull-to-refresh is on from the
		// start.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(context);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// List positions are one ahead of adapter indices, so the row at position 1 reads
				// item 0.
				MyZhuangrangItemBean item = mAdapter.getmLoanList().get(position - 1);
				// Items in a "transLoanable" list open nothing when tapped.
				if(!mAdapter.getmType().equals("transLoanable")){
					Intent intent = new Intent(acti,MyZhuanRangDetail.class);
					intent.putExtra("transId", mAdapter.getmLoanList().get(position-1).getTransId());
					intent.putExtra("from", mAdapter.getmType());
					acti.startActivity(intent);
				}


			}
		});
	}

	public void setLoanList(List<MyZhuangrangItemBean> list) {
		mAdapter.setLoanList(list);
		// The empty-state view follows the adapter count after the new list is applied, so an
		// empty list shows the nodata view.
		if (mAdapter.getCount() > 0) {
			mNoData.setVisibility(View.GONE);
		} else {
			mNoData.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Clearing does not update the nodata view; only setLoanList changes it.
	 */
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

}
