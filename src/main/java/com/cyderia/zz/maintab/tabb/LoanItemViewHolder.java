/*
 * Binds one loan to a reusable list row and handles taps on it. setLoan resets the status styling
 * and fills in the title, rate, total, term, labels and progress bar. It then chooses the status
 * text by loan.status. For an open loan whose opening time is still ahead, it starts a DaoJiShi
 * countdown tracked in djsList by loan id. The status button uses the fragment as its click
 * listener and carries the bound loan as its tag. A tap on the row opens a matching promotion page
 * or sends a loan-detail jump.
 */
package com.cyderia.zz.maintab.tabb;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.commutils.UITextUtils;
import com.cyderia.zz.data.ActivityUrlBean;
import com.cyderia.zz.data.LoanIntro;
import com.cyderia.zz.message.jump.JumpToLoanDetailMessage;
import com.cyderia.zz.ui.TextProgressBar;
import com.cyderia.zz.util.DaoJiShi;
import com.cyderia.zz.util.LogUtil;
import com.cyderia.zz.web.WebActivityNomal;
import com.evveria.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class LoanItemViewHolder {
	private ArrayList<ActivityUrlBean> activityList;
	private TabInvestFragment mHomePageFragment = null;
	private View mView = null;
	private TextView mTitleView = null;
	private TextView biaoLable;
	private TextView mNianhuaView = null;
	private TextProgressBar mTouziProgress;
	private TextView mTotalView = null;
	private TextView mTimeView = null;
	private LinearLayout mLoanLabelContainer;
	private TextView mStatusView = null;
	private TextView itemview_huankuan_jihua;
	private View mStatusLay = null;
	/**
	 * Countdowns keyed by loan id, so rebinding the same loan does not start a second timer; an
	 * entry is removed when its countdown reports code 1.
	 */
	private HashMap<Long, DaoJiShi> djsList = new HashMap<Long, DaoJiShi>();
	private Resources r = null;

	@SuppressLint("InflateParams")
	public LoanItemViewHolder(TabInvestFragment homePageFragment,
			LayoutInflater inflater) {
		mHomePageFragment = homePageFragment;
		mView = inflater.inflate(R.layout.itemview_loan1, null);
		mTitleView = (TextView) mView.findViewById(R.id.itemview_biao_title);
		biaoLable = (TextView) mView
				.findViewById(R.id.biao_logo);
		mNianhuaView = (TextView) mView
				.findViewById(R.id.itemview_biao_nianhua_value);
		mTouziProgress=(TextProgressBar )mView.findViewById(R.id.loaninfo_head_progressbar);
		mTotalView = (TextView) mView
				.findViewById(R.id.itemview_biao_total_value);
		mTimeView = (TextView) mView
				.findViewById(R.id.itemview_biao_time_value);
		// 借款标签
		mLoanLabelContainer = (LinearLayout) mView.findViewById(R.id.layout_loan_label_container);
		mStatusView = (TextView) mView.findViewById(R.id.bi_can_buy_tx);
		itemview_huankuan_jihua = (TextView) mView
				.findViewById(R.id.itemview_huankuan_jihua);
		mStatusLay = mView.findViewById(R.id.bi_can_buy_lay);
		mStatusView.setOnClickListener(mHomePageFragment);
		r = homePageFragment.getResources();
		// The root view carries this holder as its tag, so code holding the view can recover the
		// holder.
		mView.setTag(this);
	}

	public void setLoan(final LoanIntro loan, LoanListAdapter adapter) {
		// The tag tells both the fragment's click handler and the countdown callback which loan
		// the reused row currently shows.
		mStatusView.setTag(loan);
		// Start from the grey, inactive look; only the open-loan branches below switch to the
		// active colours, so a reused row does not keep a previous loan's styling.
		mStatusLay.setBackgroundResource(R.drawable.colock_bg_grey);
		mStatusView.setTextColor(r.getColor(R.color.gray));
		// Repayment text is set only for product ids 1 and 2; any other id leaves the text the row
		// showed before.
		if (loan.productId == 2) {
			itemview_huankuan_jihua.setText(mHomePageFragment
					.getActivity().getString(R.string.loan_way_2));
		}
		if (loan.productId == 1) {
			itemview_huankuan_jihua.setText(mHomePageFragment
					.getActivity().getString(R.string.loan_way_1));
		}
		// 清除标签
		mLoanLabelContainer.removeAllViews();
		// 根据是否可转让，增加可转让标签
		if(loan.isTransferable == 1){
			addLoanLabel(R.drawable.ic_biao_zhuan);
		}
		// 根据活动状态，增加活动标签
		if(loan.activityStatus == 1){
			addLoanLabel(R.drawable.ic_biao_jiang);
		}
		//设置列表体标题等
		mTitleView.setText(loan.title);
		mNianhuaView.setText(UITextUtils.formatDoubleToPercent(loan.annualInterestRate.doubleValue(), false));
		// The total is minInvestUnit times minInvestorNum, truncated to a whole number, e.g. 100 ×
		// 50 gives 5000元.
		mTotalView.setText(((long)(loan.minInvestUnit*loan.minInvestorNum))+"元");
		mTimeView.setText(loan.termCount+"");
		// Hidden first, so a reused row shows the promotion badge only when this loan has a
		// non-blank promo name.
		biaoLable.setVisibility(View.GONE);
		if (loan.getPromoName()!=null && loan.getPromoName().trim().length()>0) {
			biaoLable.setVisibility(View.VISIBLE);
			biaoLable.setText(loan.getPromoName());
		}
		
		//设置投资进度
		if (loan.getLoanType()==1) {//天盈日金升级版
			// For loan type 1, the bid amount is parsed from the string getTybiddingAmount. The
			// percentage is truncated, e.g. 2500 bid of 10000 gives 25%.
			mTouziProgress.setMax((int) loan.amount).setProgress((int) Double.parseDouble(loan.getTybiddingAmount())).setProgressText((int)(Double.parseDouble(loan.getTybiddingAmount())*100.0/loan.amount)+"%");
		}else {//不是天盈
			mTouziProgress.setMax((int) loan.amount).setProgress((int) loan.biddingAmount).setProgressText((int)(loan.biddingAmount*100.0/loan.amount)+"%");
		}
		// Open, current and closing times are compared as the long values returned by
		// getDateFromString.
		long startTime = UITextUtils.getDateFromString(loan.openTime);
		//设置状态
		switch (loan.status) {
		//待开标  招标
		case 300://投标中
			
			long nowTime = UITextUtils.getDateFromString(loan.systemTime);
			long endTime = UITextUtils.getDateFromString(loan.openEndTime);
			// Before opening, the button is disabled and a countdown to startTime drives its text.
			// The djsList check avoids stacking timers when the row is rebound to the same loan.
			if (nowTime < startTime) {
				mStatusView.setEnabled(false);
				
				if (!djsList.keySet().contains(
						((LoanIntro) mStatusView.getTag()).getLoanId())) {
					DaoJiShi djs = new DaoJiShi(loan.loanId) {

						@Override
						public void onRefesh(String Text,int code) {
							// The row may have been reused for another loan, so updates apply only
							// while the tag still holds this countdown's loan.
							if (((LoanIntro) mStatusView.getTag()).getLoanId() == getLoanId()) {
								// Codes 0 and 2 only update the text. Code 1 means the countdown
								// is over, so the button is enabled, the timer stopped and its
								// entry dropped from djsList.
								switch (code) {
								case 0:
									mStatusView.setText(Text);
									break;
								case 1:
									try {
										mStatusView.setEnabled(true);
										mStatusView.setText(Text);
										stop();
										djsList.remove(getLoanId());
									} catch (Exception e) {
										LogUtil.e("Exception", e);
									}
									break;
								case 2:
									mStatusView.setText(Text);;
									break;
								}
							}
						}
						
					};
					djs.Create(startTime);
					djsList.put(djs.getLoanId(), djs);
				}
				mStatusView.setTextColor(r.getColor(R.color.zhuanzhuan));
				mStatusLay.setBackgroundResource(R.drawable.colock_bg);

			}
			
			// These three checks are separate ifs. When nowTime equals startTime or endTime
			// exactly, none of the later two match, and the row keeps the grey look set at the
			// top.
			if (nowTime > endTime) { // 已满标
				mStatusView.setEnabled(false);
				mStatusView.setText(R.string.loan_state_yimanbiao);
				mStatusLay.setBackgroundResource(R.drawable.colock_bg_grey);
				mStatusView.setTextColor(r.getColor(R.color.gray));
				setFull();
			}
			
			if (nowTime > startTime && nowTime < endTime) { // 可投标
				mStatusView.setEnabled(true);
				mStatusLay.setBackgroundResource(R.drawable.colock_bg);
				mStatusView.setText(R.string.loan_state_kuaitou);
				mStatusView.setTextColor(r.getColor(R.color.zhuanzhuan));
			}
			break;
			//已满标  复核中
		case 400:
		case 750:
			mStatusView.setVisibility(View.VISIBLE);
			mStatusView.setEnabled(false);
			// Every status except 300 and 700 replaces the bidding progress with a full bar;
			// status 700 resets it to 0%.
			setFull();
			mStatusView.setText(R.string.loan_state_yimanbiao_orignal);
			break;
			//计息中  筹款中
		case 450:
			mStatusView.setEnabled(false);
			
			setFull();
			mStatusView.setText(R.string.loan_state_jixi);
			break;
			 //待还款 还款中 已还款
		case 500:
		case 550:
		case 570:
			mStatusView.setEnabled(false);
			setFull();
			mStatusView.setText(R.string.loan_state_dengdaihuankuan);
			break;
		case 560:
		case 600:
			mStatusView.setEnabled(false);
			setFull();
			mStatusView.setText(R.string.loan_state_wanchenghuankuan);
			break;
		case 700:
			mStatusView.setEnabled(false);
			mStatusView.setText(R.string.loan_state_liubiao);
			setZero();
			break;
		case 800:
			mStatusView.setVisibility(View.VISIBLE);
			mStatusView.setEnabled(false);
			setFull();
			mStatusView.setText(R.string.loan_state_800);
			break;
		// Statuses not listed are shown like a completed repayment.
		default:
			mStatusView.setEnabled(false);
			setFull();
			mStatusView.setText(R.string.loan_state_wanchenghuankuan);
			break;
		}
	
	
		mView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The promotion list is read at tap time. The first activity whose name equals the
				// loan's promo name opens its URL in a web page, and the detail jump is skipped.
				activityList = mHomePageFragment.getActivityList();
				if (activityList != null) {
					for (int i = 0; i < activityList.size(); i++) {
						if (activityList.get(i).getActivityName()
								.equals(loan.getPromoName())) {
							Intent intent = new Intent(
									mHomePageFragment.getActivity(), WebActivityNomal.class);
							intent.putExtra("URLKey",
									CommonUtils.initBannerUrl(activityList
											.get(i).getUrl()));
							mHomePageFragment.startActivity(intent);
							return;
						}
					}
				}

				// The detail jump for this loan, with the doBuy action, is built and its intent
				// data added only when the fragment's toWhere() returns true.
				if (mHomePageFragment.toWhere()) {
					JumpToLoanDetailMessage msg = new JumpToLoanDetailMessage(
							mHomePageFragment.getActivity(), loan.loanId,
							"doBuy", false, "0", loan);
					msg.addIntentDatas();
				}
			}
		});
	}
	/**
	 * 增加一个借款标签
	 * @param labelImgRes
	 */
	private void addLoanLabel(int labelImgRes){
		ImageView img = new ImageView(mHomePageFragment.getActivity());
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		img.setLayoutParams(lp);
		img.setImageResource(labelImgRes);
		// Labels are appended in call order, so the transferable label comes before the activity
		// label.
		mLoanLabelContainer.addView(img);
	}
	/**
	 * 满标 100%
	 */
	void setFull() {
		// Max is reset to 100, so the bar no longer reflects the loan amount set in setLoan.
		mTouziProgress.setMax(100).setProgress(100).setProgressText("100%");
	}
	/**
	 * 进度 0%
	 */
	void setZero() {
		mTouziProgress.setMax(100).setProgress(0).setProgressText("0%");
	}

	public View getView() {
		return mView;
	}
}
