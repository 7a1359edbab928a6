/*
 * Builds one row of a lottery list. The constructor inflates the layout and tags the view with
 * this holder, so a caller can get the holder back from a recycled view. setData fills the title,
 * a "count/use" label and the end time. It also wires two buttons: one sends a prize-list jump
 * message, the other starts ToLotteryActivity with the remaining count and a LoanDetail.
 */
package com.cyderia.zz.lottery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyderia.zz.data.LoanDetail;
import com.cyderia.zz.data.Lottery;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.jump.JumpToPrizeListMessage;
import com.evveria.app.R;

/**
 * 抽奖列表项
 */
@SuppressLint("InflateParams")
public class LotteryItemViewHolder {
	private final String TAG = LotteryItemViewHolder.class.getSimpleName();
	private View mView = null;
	
	private TextView mTitle = null;
	private TextView mUseAndNum = null;
	private TextView mEndTime = null;

    private Activity mActivity;
	private TextView mLotteryResult;
	private TextView mLotteryContinue;
	
	public LotteryItemViewHolder(Activity activity) {
		mActivity = activity;
		mView = LayoutInflater.from(mActivity).inflate(R.layout.item_view_lottery2, null);
		mTitle = (TextView) mView.findViewById(R.id.txt_invest_item_name);
		mUseAndNum = (TextView) mView.findViewById(R.id.yaojiang_list_leftandtotal);
		mEndTime= (TextView) mView.findViewById(R.id.yaojiang_list_endtime);
		mLotteryResult = (TextView) mView.findViewById(R.id.txt_btn_lottery_result);
		mLotteryContinue = (TextView) mView.findViewById(R.id.txt_btn_continue_lottery);
		// The holder is stored as the view's tag so callers can get it back when the row view is
		// reused.
		mView.setTag(this);
	}

	public void setData(final Lottery data) {
		mTitle.setText(data.loanTitle);
		// A count of 2 and a use of 5 show as "2/5".
		mUseAndNum.setText(data.lotteryCount + "/" + data.lotteryUse);
		mEndTime.setText(data.endTime);
		// The continue button shows only for status 0; GONE also removes its space from the row.
		if (data.status == 0) {
			mLotteryContinue.setVisibility(View.VISIBLE);
		} else {
			mLotteryContinue.setVisibility(View.GONE);
		}
		// Each call replaces the earlier listeners, and the new ones capture this data, so a
		// reused row acts on the lottery it last showed.
		mLotteryResult.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MessageCenter.getInstance().sendMessage(
						new JumpToPrizeListMessage(mActivity, data.loanId));
			}
		});
		mLotteryContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// "mInvestNum" carries the remaining lottery count, not an amount.
				intent.putExtra("mInvestNum", data.lotteryCount);
				// Only the id and title are filled in; putExtra requires the object to be
				// Parcelable or Serializable.
				LoanDetail ld = new LoanDetail();
				ld.loanId = data.loanId;
				ld.title = data.loanTitle;
				intent.putExtra("mLoanDetail", ld);
				intent.setClass(mActivity, ToLotteryActivity.class);
				mActivity.startActivity(intent);
			}
		});
	}

	public View getView() {
		return mView;
	}
}
