/*
 * Builds and owns the views of the lottery detail screen. initUI sets the activity's content view,
 * looks up the widgets, and makes the activity their click and touch listener, so the activity's
 * onClick compares the clicked view against the getters here. setData copies a Lottery into the
 * labels and turns the shake button on or off. getAllPrize turns the radio choice into a flag, and
 * switchNaviStatus shows or hides the navigation bar on each touch.
 */
package com.cyderia.zz.lottery;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.data.Lottery;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.evveria.app.R;

public class LotteryInfoViewHolder extends BaseViewHolder {

	private LotteryInfoActivity mActivity = null;
	private View mRootView = null;
	private NavigationBar mNavigationBar = null;
	private View mBackView = null;
	private TextView mLoanTitle = null;
	private TextView mLotteryUse = null;
	private TextView mLotteryCount = null;
	private RadioButton mOneYao = null;
	private TextView mEndTime = null;
	private TextView huodong_xize = null;
	private ImageButton mYaojiangBtn = null;
	private ImageButton mYaojiangRecordBtn = null;
	
	public LotteryInfoViewHolder(LotteryInfoActivity activity) {
		super(activity);
		mActivity = activity;
		// initUI runs in the constructor, so every widget exists before setData is called.
		initUI();
	}
	
	/**
	 * Expects a non-null lottery. Status 1 disables the shake button and any other value enables
	 * it.
	 */
	public void setData(Lottery lottery) {
		this.mLoanTitle.setText(lottery.loanTitle);
		// The ints go through String.valueOf because setText(int) would treat them as resource
		// ids.
		this.mLotteryUse.setText(String.valueOf(lottery.lotteryUse));
		this.mLotteryCount.setText(String.valueOf(lottery.lotteryCount));
		mEndTime.setText(lottery.endTime);
		if (lottery.status == 1) {
			this.mYaojiangBtn.setEnabled(false);
		} else {
			this.mYaojiangBtn.setEnabled(true);
		}
	}

	private void initUI() {
		mActivity.setContentView(R.layout.activity_lottery_info);
		
		mRootView = mActivity.findViewById(R.id.root);
		mRootView.setOnTouchListener(mActivity);
		
		mNavigationBar = (NavigationBar) mActivity.findViewById(R.id.navi);
		// The navigation bar starts transparent and invisible; the first touch on the root view
		// shows it.
		mNavigationBar.setBgTransparent();
		mNavigationBar.setVisibility(View.INVISIBLE);
		mBackView = mNavigationBar.addLeftBackView();
		mBackView.setOnClickListener(mActivity);
		
		mLoanTitle = (TextView) mActivity.findViewById(R.id.yaojiang_project);
		mLotteryUse = (TextView) mActivity.findViewById(R.id.yaojiang_times);
		mLotteryCount = (TextView) mActivity.findViewById(R.id.yaojiang_lefttimes);
		mEndTime = (TextView) mActivity.findViewById(R.id.yaojiang_endtime);
		mOneYao = (RadioButton) mActivity.findViewById(R.id.yaojiang_timeyao);
		huodong_xize=(TextView) mActivity.findViewById(R.id.huodong_xize);
		// The one-shake option starts checked, so getAllPrize returns 0 until the user picks the
		// other option.
		mOneYao.setChecked(true);
		
		mYaojiangBtn = (ImageButton) mActivity.findViewById(R.id.btn_yaojiang);
		mYaojiangRecordBtn = (ImageButton) mActivity.findViewById(R.id.btn_yaojiangrecord);
		mYaojiangBtn.setOnClickListener(mActivity);
		mYaojiangRecordBtn.setOnClickListener(mActivity);
		huodong_xize.setOnClickListener(mActivity);
	}
	
	@Override
	protected void onActivityDestorying() {
		
	}
	
	View getYaojiangBtn() {
		return mYaojiangBtn;
	}
	
	View getYaojiangRecordBtn() {
		return mYaojiangRecordBtn;
	}
	
	View getBackView() {
		return mBackView;
	}
	
	View getHuodongXizeView() {
		return huodong_xize;
	}
	
	int getAllPrize() {
		// Returns 0 when the one-shake option is checked and 1 otherwise.
		return mOneYao.isChecked() ? 0 : 1;
	}
	
	void switchNaviStatus() {
		// INVISIBLE keeps the bar's space in the layout, so toggling it does not shift the
		// content.
		if (mNavigationBar.getVisibility() == View.VISIBLE) {
			mNavigationBar.setVisibility(View.INVISIBLE);
		} else {
			mNavigationBar.setVisibility(View.VISIBLE);
		}
	}
}
