/*
 * Binds the invest result layout to InvestResultActivity. The constructor reads the isTy extra,
 * sets the layout on the activity and wires the clickable views to it; the activity's onClick
 * tells them apart through the package-private getters. setData then fills in the project name,
 * the amount label and the lottery hint.
 */
package com.cyderia.zz.doinvest;

import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.commutils.UITextUtils;
import com.cyderia.zz.data.LoanDetail;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.evveria.app.R;

public class InvestResultViewHolder extends BaseViewHolder {
	private InvestResultActivity mActivity = null;
	private NavigationBar mNavigationBar = null;
	private View mBackView = null;
	private TextView mInvestProject = null;
	private TextView mInvestNum = null;
	private Button mYaojiang = null;
	private Button mCheckHistroy = null;
	private Button mBackToHome = null;
	private TextView mInviteEarnMoney = null;
	private TextView investresult_win;
	private LinearLayout llLayPartner = null;
	/**
	 * True when this screen was opened with the isTy extra, as the experience invest screen does.
	 */
	private boolean isTy = false; 
	public InvestResultViewHolder(InvestResultActivity activity) {
		super(activity);
		mActivity = activity;
		// Read before initUI so that setData can choose the amount label.
		isTy = mActivity.getIntent().getBooleanExtra("isTy", false);
		initUI();
	}

	@Override
	protected void onActivityDestorying() {

	}
	
	public void showYaoJiangTxt(int activityStatus,long moneyNum,String endTime){
		// Status 1 shows both the lottery button and the hint; any other value hides them. The
		// amount fills the slot in yaojiang_hint, and endTime is appended after yaojiang_hint2.
		if(activityStatus ==1){
			mYaojiang.setVisibility(View.VISIBLE);
			investresult_win.setVisibility(View.VISIBLE);
			investresult_win.setText(new StringBuilder(String.format(res.getString(R.string.yaojiang_hint), moneyNum+"")).append(res.getString(R.string.yaojiang_hint2)).append(endTime).toString());
		}else{
			mYaojiang.setVisibility(View.GONE);
			investresult_win.setVisibility(View.GONE);
		}
	}
	
	private void initUI() {
		// Must run before the lookups below, since they search the content view it sets.
		mActivity.setContentView(R.layout.activity_investresult);
		mNavigationBar = ViewUtil.initActionBar(mActivity, "");
		mNavigationBar.setTitle(R.string.invest_result_success_title);
		mBackView = mNavigationBar.addLeftBackView();
		mBackView.setOnClickListener(mActivity);
		mInvestProject = (TextView)mActivity.findViewById(R.id.investresult_projectname);
		mInvestNum = (TextView)mActivity.findViewById(R.id.investresult_investnum);
		mYaojiang = (Button)mActivity.findViewById(R.id.investresult_yaojiang);
		mYaojiang.setOnClickListener(mActivity);
		investresult_win = (TextView)mActivity.findViewById(R.id.investresult_win);
		mCheckHistroy = (Button)mActivity.findViewById(R.id.investresult_checkhistroy);
		mCheckHistroy.setOnClickListener(mActivity);
		mBackToHome = (Button)mActivity.findViewById(R.id.investresult_backtohome);
		mBackToHome.setOnClickListener(mActivity);
		mInviteEarnMoney = (TextView) mActivity.findViewById(R.id.invite_earn_money);
		mInviteEarnMoney.setOnClickListener(mActivity);
		llLayPartner = (LinearLayout) mActivity.findViewById(R.id.lay_partner);
	}

	View getYaojiangView() {
		return mYaojiang;
	}
	
	View getCheckHistroyView() {
		return mCheckHistroy;
	}
	
	View getBackToHomeView() {
		return mBackToHome;
	}
	
	View getBackView() {
		return mBackView;
	}

	View getInviteEarnMoney() { return mInviteEarnMoney; }

	ViewGroup getLayPartner(){ return llLayPartner;}

	
	public void setData(long investNum,LoanDetail loanDetail){
		mInvestProject.setText(loanDetail.getTitle());
		// isTy picks the label, which is followed by the amount as formatted by
		// ViewUtil.formatDouble.
		mInvestNum.setText((isTy ? "体验金额：" : "投资金额：") + ViewUtil.formatDouble(investNum));
		// The hint's end time is two days from now, the current time plus 2 × DAY_IN_MILLIS,
		// formatted with the year.
		showYaoJiangTxt(loanDetail.getActivityStatus(),investNum, UITextUtils.formatTimeWithYear(System.currentTimeMillis()+DateUtils.DAY_IN_MILLIS*2));
	}
	
}
