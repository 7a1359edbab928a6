/*
 * Builds the lottery-result screen inside PrizeListActivity and hands it the list callbacks.
 * initUI sets the layout, the navigation bar and the header fields, then connects the pull list to
 * PrizeListAdapter, with the activity as click, item and refresh listener. setData fills the loan
 * summary from each response and appends that page's prizes. The activity calls the remaining
 * methods to stop the list indicators and to turn pull-to-load-more on or off.
 */
package com.cyderia.zz.lottery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.data.Prize;
import com.cyderia.zz.message.http.PrizeListHttpResponseMessage;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.ui.pulllistview.PullListView;
import com.evveria.app.R;

import java.util.List;

public class PrizeListViewHolder extends BaseViewHolder {
	private PullListView mListView;
	private PrizeListAdapter mAdapter;
	private PrizeListActivity mActivity;
	private ImageView mMissingPrize;
	private NavigationBar mNavigationBar;
	private View mBackView;
	private View mLotteryDetail;
	private TextView mLoanTitle;
	private TextView mPrizeChanges;
	private TextView mInvestUnit;
	private TextView mEndTime;
	private TextView mAllExtraLotteryAmounts;
	private TextView mInterestRatecount;
	
	public PrizeListViewHolder(PrizeListActivity activity) {
		super(activity);
		mActivity = activity;
		initUI();
	}
	public void setData(PrizeListHttpResponseMessage msg){
		// The total is the draws done plus the draws left; with 2 done and 3 left, the chances
		// text gets 3 and then 5.
		int totalCount = msg.getDoneLotteryTimes() + msg.getRemainLotteryTimes();
		mLoanTitle.setText(msg.loanTitle);
		mPrizeChanges.setText(mActivity.getString(R.string.lottery_detail_shake_account,  msg.getRemainLotteryTimes(), totalCount));
		mEndTime.setText(mActivity.getString(R.string.lottery_detail_end_time, msg.lotteryEndTime));
		mInvestUnit.setText(mActivity.getString(R.string.lottery_detail_unit, msg.minInvestUnit));
		mInterestRatecount.setText(String.valueOf( msg.getTotalPrizeCount()));
		// A currency sign is put in front of the total prize interest amount.
		mAllExtraLotteryAmounts.setText("￥"+msg.getTotalPrizeInterestAmount());
		
		List<Prize> prizes = msg.getList();
		// An empty or null list hides both the list and the footer and shows the missing-prize
		// image, unless earlier pages already put prizes in the adapter.
		if ((null == prizes || prizes.isEmpty()) && mAdapter.getCount() == 0) {
			mLotteryDetail.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			mMissingPrize.setVisibility(View.VISIBLE);
		} else {
			mLotteryDetail.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.VISIBLE);
			mMissingPrize.setVisibility(View.GONE);
		}
		// This call follows the visibility check on purpose, because that check needs the adapter
		// count from before this page's rows are added.
		mAdapter.setData(msg.getList());
	}
	private void initUI(){
		// The layout has to be set first, because every findViewById below looks inside it.
		mActivity.setContentView(R.layout.layout_lottery_interest_detail);
		mNavigationBar = ViewUtil.initActionBar(mActivity, "");
		mNavigationBar.setTitle(R.string.lottery_result);
		mBackView = mNavigationBar.addLeftBackView();
		// The activity's onClick compares the clicked view against getBackView to spot the back
		// button.
		mBackView.setOnClickListener(mActivity);
		mLoanTitle = (TextView)mActivity.findViewById(R.id.txt_loan_title);
		mPrizeChanges = (TextView)mActivity.findViewById(R.id.txt_lottery_chances);
		mEndTime = (TextView)mActivity.findViewById(R.id.txt_lottery_end_time);
		mInvestUnit = (TextView)mActivity.findViewById(R.id.txt_lottery_unit_amount);
		mInterestRatecount  =(TextView)mActivity.findViewById(R.id.txt_extra_income_amount_value);
		mAllExtraLotteryAmounts = (TextView)mActivity.findViewById(R.id.txt_total_lottery_extr_benefit);
		
		
		mListView = (PullListView)mActivity.findViewById(R.id.prize_listview);
		mLotteryDetail = mActivity.findViewById(R.id.layout_lottery_detail_footer);
		
		mMissingPrize = (ImageView)mActivity.findViewById(R.id.img_lottery_missing_prize);
		
		mAdapter = new PrizeListAdapter(mActivity);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(mActivity);
		// Load-more starts off and is turned on only when a response reports more pages;
		// pull-to-refresh is on from the start.
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(true);
		// Pull gestures call back into the activity's onRefresh and onLoadMore.
		mListView.setXListViewListener(mActivity);
	}


	@Override
	protected void onActivityDestorying() {
		
	}
	public void clearList(){
		mAdapter.clearList();
	}

	public void stopRefresh() {
		mListView.stopRefresh();
	}

	public void stopLoadMore() {
		mListView.stopLoadMore();
	}

	public void setRefreshTime(String time) {
		mListView.setRefreshTime(time);
	}

	public void enableLoadMore() {
		mListView.setPullLoadEnable(true);
	}

	public void disableLoadMore() {
		mListView.setPullLoadEnable(false);
	}

	public View getBackView() {
		return mBackView;
	}

}
