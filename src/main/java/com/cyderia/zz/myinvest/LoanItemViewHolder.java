/*
 * Builds and binds one row of the user's investment list. The constructor inflates my_touzi_item,
 * caches its views and stores itself as the root's tag, which LoanListAdapter reads back to reuse
 * the row; setLoan then fills the row from a LoanIntro. mType picks the mode: 0 shows the rate and
 * the to-be-collected amount, any other value hides the rate views, and only 1 fills the
 * collected-all amount.
 */
package com.cyderia.zz.myinvest;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.commutils.UITextUtils;
import com.cyderia.zz.data.LoanIntro;
import com.cyderia.zz.ui.TextProgressBar;
import com.cyderia.zz.util.DaoJiShi;
import com.cyderia.zz.util.LogUtil;
import com.evveria.app.R;

public class LoanItemViewHolder {

    private final String TAG = LoanItemViewHolder.class.getSimpleName();

    private View mView = null;
    private TextView mNameView = null;
    private TextView mEndTimeView = null;
    private TextView mNumView = null;
    private TextView mRate;
    private TextView mRateView = null;
    private TextView mTobeCollectedView = null;
    private TextProgressBar progressbar;
    /**
     * Fixed at construction and compared with 0 and 1 in setLoan, so a holder's row stays in one
     * mode.
     */
    private int mType = -1;
    private View can_zhuanrang;
    private TextView invest_name;

    public LoanItemViewHolder(LayoutInflater inflater, int type) {
        mType = type;
        mView = inflater.inflate(R.layout.my_touzi_item, null);
        mRate = (TextView) mView.findViewById(R.id.rate);
        mNameView = (TextView) mView.findViewById(R.id.invest_item_name);
        mEndTimeView = (TextView) mView.findViewById(R.id.invest_item_endtime);
        progressbar = (TextProgressBar) mView.findViewById(R.id.loaninfo_head_progressbar);
        mNumView = (TextView) mView.findViewById(R.id.invest_item_num_value);
        mRateView = (TextView) mView.findViewById(R.id.invest_item_rate_value);
        can_zhuanrang = mView.findViewById(R.id.can_zhuanrang);
        mTobeCollectedView = (TextView) mView.findViewById(R.id.invest_item_tobecollected_value);
        invest_name = (TextView) mView.findViewById(R.id.invest_name);
        // The tag lets the adapter recover this holder from a recycled view.
        mView.setTag(this);
    }

    public void setLoan(LoanIntro loan) {
        mNameView.setText(loan.title);

        if (mType == 0) {
            if (loan.getLoanType() == 1) {
                invest_name.setText(CommonUtils.getStringRes(R.string.loan_tobecollected_ty));
            } else {
                invest_name.setText(CommonUtils.getStringRes(R.string.loan_tobecollected));
            }
        } else {
            // Nothing here makes these views visible again; because mType never changes for a
            // holder, its row always stays in one mode.
            mRateView.setVisibility(View.GONE);
            mRate.setVisibility(View.GONE);
            if (loan.getLoanType() == 1) {
                invest_name.setText(CommonUtils.getStringRes(R.string.loan_collectedall_ty));
            } else {
                invest_name.setText(CommonUtils.getStringRes(R.string.loan_collectedall));
            }
        }

        // Reset to hidden first because the row may be recycled from a transferable loan; it is
        // shown only when isTransferable is exactly 1.
        can_zhuanrang.setVisibility(View.GONE);
        if (loan.isTransferable == 1) {
            can_zhuanrang.setVisibility(View.VISIBLE);
        }

        // Status 700 shows the loan_state_liubiao text in place of the end date.
        if (loan.status == 700) {
            mEndTimeView.setText(CommonUtils.getStringRes(R.string.loan_state_liubiao));
        } else {
            mEndTimeView.setText(CommonUtils.getStringRes(R.string.loan_end) + loan.borrowBearingEndDate);
        }
        mNumView.setText(loan.investAmount);
        // For loanType 1, the plain investAmount text set just above is overwritten with
        // getTyInvestAmount formatted plus the yuan sign; the collected column below is overridden
        // the same way with getTyInterest.
        if (loan.getLoanType() == 1) {
            mNumView.setText(ViewUtil.formatDouble(loan.getTyInvestAmount()) + "元");
        }
        mRateView.setText(UITextUtils.formatDoubleToPercent(loan.annualInterestRate.doubleValue(), true));
        if (mType == 1) {
            mTobeCollectedView.setText(loan.collectedAll);
        } else if (mType == 0) {
            mTobeCollectedView.setText(loan.toBeCollectedAll);
        }
        if (loan.getLoanType() == 1) { // 体验标投资记录
            mTobeCollectedView.setText(loan.getTyInterest() + "元");
        }
    }

    /**
     * Sets the given bar's max to the term converted to days, then sets its text to that total
     * minus DaoJiShi.getDayBetween of the milliseconds left until the bearing end date. A failure
     * such as an unparsable date is printed, and the text is left as it was.
     */
    void calPayProgress(LoanIntro loan, TextProgressBar progressbar) {
        try {
            LogUtil.i(TAG, loan.toString());
            loan.getSystemTime();
            int total = UITextUtils.formatInvestTimeToDays(loan.termCount, loan.termUnit);
            LogUtil.i(TAG, "zongji" + total);
            progressbar.setMax(total);
            long to = UITextUtils.getDateFromString(loan.getBorrowBearingEndDate(), "");
            LogUtil.i(TAG, "到达时间" + to);
            int prpgress = DaoJiShi.getDayBetween((to - System.currentTimeMillis()));
            progressbar.setProgressText(CommonUtils.getStringRes(R.string.repay_countdown_time) + (total - prpgress)
                    + CommonUtils.getStringRes(R.string.recommon_days));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View getView() {
        return mView;
    }
}
