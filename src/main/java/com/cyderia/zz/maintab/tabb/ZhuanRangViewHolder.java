/*
 * Builds the transfer-list tab's view. It inflates the layout, connects a pull-to-refresh list to
 * a ZhuanRangListAdapter and sends refresh callbacks to the owning TabBZhuanRangFragment. The
 * fragment drives the list through setLoanList, clearLoanList and the refresh and load-more
 * toggles. This holder chooses between the empty-state view and the list. Tapping a row opens the
 * transfer detail screen for a logged-in user and the login screen for anyone else.
 */
package com.cyderia.zz.maintab.tabb;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.bean.zhuanrang.ZhuanRangItemBean;
import com.cyderia.zz.login.LoginActivity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.state.StateManager;
import com.cyderia.zz.ui.nodataview.NoDataView;
import com.cyderia.zz.ui.pulllistview.PullListView;
import com.cyderia.zz.zhuanrang.ZhuanRangDetail;
import com.evveria.app.R;

import java.util.List;

public class ZhuanRangViewHolder extends BaseViewHolder
{
	private TabBZhuanRangFragment mHomePageFragment = null;
    private MainTabActivity mMainTabActivity;
	private View mView = null;
	private PullListView mListView = null;
	private NoDataView mNoData = null;
	private ZhuanRangListAdapter mAdapter = null;
	
	public ZhuanRangViewHolder(TabBZhuanRangFragment homePageFragment, LayoutInflater inflater)
	{
		super(homePageFragment);
		mHomePageFragment = homePageFragment;
		mMainTabActivity = (MainTabActivity)mHomePageFragment.getActivity();
		mView = inflater.inflate(R.layout.tab_b_layout, null);
		
		mListView = (PullListView)mView.findViewById(R.id.list);
		mNoData = (NoDataView)mView.findViewById(R.id.nodata);
		// The empty-state view starts in its query state and stays visible until setLoanList
		// receives a non-empty list.
		mNoData.showQuery();
		
		mAdapter = new ZhuanRangListAdapter(mHomePageFragment);
		mListView.setAdapter(mAdapter);
		// Load-more starts off and only enableLoadMore turns it on, while pull-to-refresh stays
		// enabled and reports to the fragment.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(mHomePageFragment);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if(toWhere()){
					Intent intent = new Intent(mMainTabActivity,ZhuanRangDetail.class);

					//ZhuanRangItemBean 为转让,LoanListBean 为借款
					intent.putExtra("transId", mAdapter.getmLoanList().get(position-1).transId);
					mMainTabActivity.startActivity(intent);
				}
			}
		});
	}
	
	public PullListView getmListView()
	{
		return this.mListView;
	}
	
	/**
	 * Returns true only when a user is logged in; otherwise it starts the login screen and returns
	 * false, so the tap opens nothing else.
	 */
	boolean toWhere() {
		boolean 可以进入详情页 = false;
		if (StateManager.isUserLogined()) 
			可以进入详情页 = true;
		else {
			Intent intentLogin = new Intent(mMainTabActivity,LoginActivity.class);
			mMainTabActivity.startActivity(intentLogin);
		}
		return 可以进入详情页;
	}
	
	public void setLoanList(List<ZhuanRangItemBean> mLoanList) {
		mAdapter.setLoanList(mLoanList);
		// The count is read after the adapter takes the list, so an empty list shows the
		// empty-state view again and a non-empty one hides it.
		if(mAdapter.getCount() > 0)
			mNoData.setVisibility(View.GONE);
		else
			mNoData.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onActivityDestorying()
	{
		
	}
	
	public View getView()
	{
		return mView;
	}
	
	
	
	public void clearLoanList() {
		mAdapter.clearLoanList();
	}

	public void stopRefresh() {
		mListView.stopRefresh();
	}

	public void setRefreshTime(String date) {
		mListView.setRefreshTime(date);
	}

	public void stopLoadMore() {
		mListView.stopLoadMore();
	}
	
	public void enableLoadMore(){
		mListView.setPullLoadEnable(true);
	}
	
	public void disableLoadMore(){
		mListView.setPullLoadEnable(false);
	}
	
}
