/*
 * Inflates one prize-detail row and fills its five text fields from a Prize. The row view is
 * tagged with this holder so a list adapter can reuse it.
 */
package com.cyderia.zz.lottery;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.data.Prize;
import com.evveria.app.R;

public class PrizeItemViewHolder {
	private View mView;

	private TextView mExtrRateValue;
	private TextView mAfterExtrRateValue;
	private TextView mLotteryShareValue;
	private TextView mExtrBenefitValue;
	private TextView mExtrRelatedAmountValue;

	public PrizeItemViewHolder(LayoutInflater inflater) {
		// Inflated with no parent, so the row is not attached to any container here.
		mView = inflater.inflate(R.layout.itemview_lottery_interest_detail, null);

		mExtrRateValue = (TextView) mView.findViewById(R.id.txt_extr_rate_value);
		mAfterExtrRateValue = (TextView) mView.findViewById(R.id.txt_after_extr_rate_value);
		mLotteryShareValue = (TextView) mView.findViewById(R.id.txt_got_lottery_amount_value);
		mExtrBenefitValue = (TextView) mView.findViewById(R.id.txt_extr_benefit_value);
		mExtrRelatedAmountValue = (TextView) mView.findViewById(R.id.txt_related_amount_value);

		mView.setTag(this);
	}

	public void setData(Prize data) {
		mExtrRateValue.setText(data.lotteryResult);
		mAfterExtrRateValue.setText(data.resultInterestRate);
		// Converted to a string because setText with an int would be read as a string resource id.
		mLotteryShareValue.setText(String.valueOf(data.countNum));
		// The amounts go through ViewUtil.formatDouble, while the two rate fields are shown as
		// given.
		mExtrBenefitValue.setText(ViewUtil.formatDouble(data.prizeInterestAmount));
		mExtrRelatedAmountValue.setText(ViewUtil.formatDouble(data.corrAmount));
	}

	public View getView() {
		return mView;
	}
}
