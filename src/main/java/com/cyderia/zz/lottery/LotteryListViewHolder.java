/*
 * Builds the lottery list screen and offers small operations that the activity calls on it. initUI
 * inflates the layout, wires the back view and the pull events to the activity, and attaches a
 * LotteryListAdapter. Later calls pass data to the adapter or forward refresh and load-more state
 * to the PullListView.
 */
package com.cyderia.zz.lottery;

import android.view.View;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.data.Lottery;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.ui.pulllistview.PullListView;
import com.evveria.app.R;

import java.util.List;

public class LotteryListViewHolder extends BaseViewHolder {

	private LotteryListActivity mActivity = null;

	private NavigationBar mNavigationBar = null;

	private View mBackView = null;
	private View mNoData = null;

	private PullListView mListView = null;
	private LotteryListAdapter mAdapter = null;

	public LotteryListViewHolder(LotteryListActivity activity) {
		super(activity);
		this.mActivity = activity;
		initUI();

	}

	@Override
	protected void onActivityDestorying() {
	}

	private void initUI() {
		mActivity.setContentView(R.layout.activity_lottery_list);

		mNavigationBar = ViewUtil.initActionBar(mActivity, "");
		mNavigationBar.setTitle(R.string.yaojiang_list_title);

		mBackView = mNavigationBar.addLeftBackView();
		mBackView.setOnClickListener(mActivity);

		mListView = (PullListView) mActivity.findViewById(R.id.list);
		mNoData = mActivity.findViewById(R.id.nodata);

		mAdapter = new LotteryListAdapter(mActivity);
		mListView.setAdapter(mAdapter);
		// Load-more starts off; the activity turns it on only when more pages remain.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);
		// These wirings need the activity to implement both OnClickListener and
		// IXListViewListener.
		mListView.setXListViewListener(mActivity);
	}

	public View getBackView() {
		return mBackView;
	}

	public void setList(List<Lottery> list) {
		mAdapter.setList(list);
		// The count is read after appending, so the no-data view shows only when the adapter holds
		// nothing at all.
		if (mAdapter.getCount() > 0)
			mNoData.setVisibility(View.GONE);
		else
			mNoData.setVisibility(View.VISIBLE);
	}

	public void clearList() {
		mAdapter.clearList();
	}

	public void stopRefresh() {
		mListView.stopRefresh();
	}

	public void setRefreshTime(String time) {
		mListView.setRefreshTime(time);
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
