/*
 * Shows an investment's repayment schedule as a ListView, with a header of loan facts above one
 * row per InvestorPhase. The constructor inflates the list and header and binds the inner adapter.
 * The adapter reads mInvestorPhaseList directly, so setmInvestorPhaseList swaps the list and
 * triggers a redraw. setHeaderData stores the LoanDetail and fills the header, and
 * getProductTypeStr reads that stored loan from there. Each row shows the period number, due date,
 * planned and repaid principal and interest, and a repaid state.
 */
package com.cyderia.zz.myinvest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.bean.productDetail.InvestorPhase;
import com.cyderia.zz.commutils.UITextUtils;
import com.cyderia.zz.data.LoanDetail;
import com.cyderia.zz.util.LogUtil;
import com.evveria.app.R;

import java.util.ArrayList;

/**
 * 还款计划
 * 
 */
public class InverstDetailViewHolder extends BaseViewHolder {

    /**
     * Read by the adapter on every getCount and getItem call; setmInvestorPhaseList replaces it by
     * reference rather than copying into it.
     */
    private ArrayList<InvestorPhase> mInvestorPhaseList = new ArrayList<InvestorPhase>();
    private Handler mHander = new Handler();
    private ListView listview;
    private View mView;
    private LayoutInflater inflater;
    private InverstAdapter adapter;
    private View header;
    /**
     * Set only through setHeaderData; while it is null, initHeader leaves the header untouched.
     */
    private LoanDetail ld;
    private BaseActivity<? extends BaseViewHolder> activity;
    private Resources res;

    @SuppressLint("InflateParams")
    public InverstDetailViewHolder(BaseActivity<? extends BaseViewHolder> activity) {
        super(activity);
        this.activity = activity;
        res = activity.getResources();
        inflater = LayoutInflater.from(activity);
        // Inflated without a parent; getmView hands this root out so it can be attached elsewhere.
        mView = inflater.inflate(R.layout.inverst_viewholder, null);
        listview = (ListView) mView.findViewById(R.id.inverst_viewholder);
        header = inflater.inflate(R.layout.inverst_header, null);
        // The header is added before setAdapter because on older Android releases ListView rejects
        // addHeaderView once an adapter is set. The header also takes list position 0, so adapter
        // item 0 sits at list position 1.
        listview.addHeaderView(header);
        adapter = new InverstAdapter();
        listview.setAdapter(adapter);
    }

    public ArrayList<InvestorPhase> getmInvestorPhaseList() {
        return mInvestorPhaseList;
    }

    /**
     * Takes the caller's list by reference and refreshes the rows; a null list would throw at the
     * size() call in the log line.
     */
    public void setmInvestorPhaseList(ArrayList<InvestorPhase> mInvestorPhaseList) {
        this.mInvestorPhaseList = mInvestorPhaseList;
        LogUtil.d("还款计划", mInvestorPhaseList.size() + mInvestorPhaseList.toString());
        adapter.notifyDataSetChanged();
    }

    public View getmView() {
        return mView;
    }

    public void setmView(View mView) {
        this.mView = mView;
    }

    /**
     * Looks the two title views up in the activity's whole view tree, not in mView, so they must
     * exist in the activity's current layout or findViewById returns null and the call throws.
     */
    public void hidenListTitle() {
        activity.findViewById(R.id.huankuan_titile).setVisibility(View.GONE);
        activity.findViewById(R.id.huankuan_titilel).setVisibility(View.GONE);
    }

    class InverstAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mInvestorPhaseList.size();
        }

        @Override
        public InvestorPhase getItem(int i) {
            return mInvestorPhaseList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Rows are recycled. A row is inflated and its seven TextViews cached in an
            // Item2ViewHolder tag only when there is no view to reuse; a reused row gets its
            // holder back from the tag.
            if (view == null) {
                view = inflater.inflate(R.layout.itemview_repay_plan, null);

                Item2ViewHolder mItem2ViewHolder = new Item2ViewHolder();
                mItem2ViewHolder.tx_1 = (TextView) view.findViewById(R.id.irp_tx1);
                mItem2ViewHolder.tx_2 = (TextView) view.findViewById(R.id.irp_tx2);
                mItem2ViewHolder.tx_3 = (TextView) view.findViewById(R.id.irp_tx3);
                mItem2ViewHolder.tx_4 = (TextView) view.findViewById(R.id.irp_tx4);
                mItem2ViewHolder.tx_5 = (TextView) view.findViewById(R.id.irp_tx5);
                mItem2ViewHolder.tx_6 = (TextView) view.findViewById(R.id.irp_tx6);
                mItem2ViewHolder.tx_7 = (TextView) view.findViewById(R.id.irp_tx7);
                view.setTag(mItem2ViewHolder);
            }
            Item2ViewHolder mItem2ViewHolder = (Item2ViewHolder) view.getTag();
            initItem2(mItem2ViewHolder, getItem(i));
            return view;
        }

        /**
         * An exception while binding, such as a format mismatch, is printed and stops the
         * remaining fields from being set, so a recycled row can keep some of its earlier values.
         */
        private void initItem2(Item2ViewHolder mItem2ViewHolder, InvestorPhase data) {
            try {
                mItem2ViewHolder.tx_1.setText(String.format(res.getString(R.string.phase_number), data.getPhaseNumber()));
                mItem2ViewHolder.tx_2.setText(String.format(res.getString(R.string.repay_date), UITextUtils.formatTimeWithYear(data.getDueDate())));
                mItem2ViewHolder.tx_2.setTextColor(res.getColor(R.color.gray));

                // 应还本金设置高亮显示
                String repayedPrincipal = String.format(res.getString(R.string.repay_principal), getDouble(data.getPlannedTermPrincipal()));
                // Colour runs from index 4 to the end, so the first four characters of the
                // formatted text keep the default colour; a formatted string shorter than four
                // characters makes setSpan throw, and the catch below absorbs it.
                SpannableStringBuilder builder = new SpannableStringBuilder(repayedPrincipal);
                ForegroundColorSpan repayedSpan = new ForegroundColorSpan(res.getColor(R.color.red1));
                builder.setSpan(repayedSpan, 4, repayedPrincipal.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mItem2ViewHolder.tx_3.setText(builder);

                // 已还本金设置高亮显示
                String payedPrincipal = String.format(res.getString(R.string.payed_principal), getDouble(data.getRepaidPrincipal()));
                builder = new SpannableStringBuilder(payedPrincipal);
                ForegroundColorSpan payedSpan = new ForegroundColorSpan(res.getColor(R.color.red1));
                builder.setSpan(payedSpan, 4, payedPrincipal.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mItem2ViewHolder.tx_4.setText(builder);

                // 应还利息设置灰色显示
                String repayedInterest = String.format(res.getString(R.string.repay_interest), getDouble(data.getPlannedTermInterest()));
                builder = new SpannableStringBuilder(repayedInterest);
                // Same span range as the principal lines, but in gray instead of red1.
                ForegroundColorSpan repayedInterestSpan = new ForegroundColorSpan(res.getColor(R.color.gray));
                builder.setSpan(repayedInterestSpan, 4, repayedInterest.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mItem2ViewHolder.tx_5.setText(builder);

                // 已还利息设置灰色显示
                String payedInterest = String.format(res.getString(R.string.payed_interest), getDouble(data.getRepaidInterest()));
                builder = new SpannableStringBuilder(payedInterest);
                ForegroundColorSpan payedInterestSpan = new ForegroundColorSpan(res.getColor(R.color.gray));
                builder.setSpan(payedInterestSpan, 4, payedInterest.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mItem2ViewHolder.tx_6.setText(builder);

                // Only 2 counts as repaid and is shown in green. Any other value shows the unpaid
                // text in gray.
                mItem2ViewHolder.tx_7.setText((2 == data.getIsRepaid()) ? res.getString(R.string.repay_state_payed) : res.getString(R.string.repay_state_non_pay));
                mItem2ViewHolder.tx_7.setTextColor((2 == data.getIsRepaid()) ? res.getColor(R.color.green) : res.getColor(R.color.gray));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Parses an amount string; null or unparsable text yields 0. For example, "1250.50" gives
         * 1250.5 and "abc" gives 0.
         */
        double getDouble(String d) {
            double tem = 0;
            try {
                tem = Double.parseDouble(d);
            } catch (Exception e) {
            }
            return tem;
        }

        class Item2ViewHolder {
            TextView tx_1;
            TextView tx_2;
            TextView tx_3;
            TextView tx_4;
            TextView tx_5;
            TextView tx_6;
            TextView tx_7;
        }

    }

    /**
     * Maps the stored loan's productId and termUnit to a repayment-method label. Product 1 gives
     * monthly interest with principal at maturity when termUnit is 3, quarterly interest with
     * principal at maturity when it is 5, and an empty label otherwise. Product 2 gives principal
     * and interest at maturity, 3 equal instalments, and 4 equal principal. Any other id gives an
     * empty label. It needs ld set; in this class it is called only from initHeader after its null
     * check.
     */
    String getProductTypeStr() {
        String repayTypeStr = "";
        int productId = ld.productId;
        int termUnt = ld.termUnit; // 期限单位

        switch (productId) {
        case 1:
            if (termUnt == 3) {
                repayTypeStr = "按月付息，到期还本";
            }
            if (termUnt == 5) {
                repayTypeStr = "按季付息，到期还本";
            }
            break;
        case 2:
            repayTypeStr = "到期还本付息";
            break;
        case 3:
            repayTypeStr = "等额本息";
            break;
        case 4:
            repayTypeStr = "等额本金";
            break;
        default:
            break;
        }
        return repayTypeStr;
    }

    private void initHeader(View v) {
        if (ld != null) {
            // Hidden first so that a repeated setHeaderData for a loan without extra income clears
            // a value shown earlier. It is shown again only for a positive amount, as formatDouble
            // of the amount followed by the yuan sign.
            v.findViewById(R.id.loaninfo_extraincome).setVisibility(View.GONE);
            if (ld.getExtraIncome() > 0) {
                v.findViewById(R.id.loaninfo_extraincome).setVisibility(View.VISIBLE);
                TextView extraincome_content = (TextView) v.findViewById(R.id.loaninfo_extraincome_content);
                extraincome_content.setText(ViewUtil.formatDouble(ld.getExtraIncome()) + "元");
            }
            // Registering a listener marks the header view clickable; the handler itself does
            // nothing.
            v.findViewById(R.id.ih_header).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });

            TextView mLoanNameText = (TextView) v.findViewById(R.id.loaninfo_head_name);
            TextView mNianhuaText = (TextView) v.findViewById(R.id.loaninfo_head_item_nianhua_value);
            TextView mTotalText = (TextView) v.findViewById(R.id.loaninfo_head_item_total_value);
            TextView mTimeText = (TextView) v.findViewById(R.id.loaninfo_head_item_time_value);// 投资期限
            TextView mWayText = (TextView) v.findViewById(R.id.loaninfo_head_item_type_value);// 还款方式
            TextView mStartText = (TextView) v.findViewById(R.id.loaninfo_head_item_start_value);
            TextView mEndText = (TextView) v.findViewById(R.id.loaninfo_head_item_end_value);
            TextView loaninfo_is_zhuanrang = (TextView) v.findViewById(R.id.loaninfo_is_zhuanrang);

            // The transfer hint is set only for a positive day count. Otherwise the text is
            // emptied, as in the layout.
            if (ld.transferDays > 0) {
                String txt = res.getString(R.string.repay_hint1);
                loaninfo_is_zhuanrang.setText(txt + ld.transferDays + res.getString(R.string.repay_hint2));
            } else {
                loaninfo_is_zhuanrang.setText("");
            }

            mLoanNameText.setText(ld.title);
            mNianhuaText.setText(UITextUtils.formatDoubleToPercent(ld.annualInterestRate.doubleValue(), true));
            // The invested amount is not taken from LoanDetail but from the hosting activity's
            // launch-intent extra "amount", which LoanListFragment.onItemClick fills; context must
            // be an Activity for this cast.
            mTotalText.setText(((Activity) context).getIntent().getStringExtra("amount"));
            mTimeText.setText(UITextUtils.formatInvestTime(ld.termCount, ld.termUnit, true));
            mWayText.setText(getProductTypeStr());
            mStartText.setText(ld.borrowBearingStartDate);
            mEndText.setText(ld.borrowBearingEndDate);
        }
    }

    /**
     * Stores the loan and fills the header right away; calling it again re-binds the same header
     * view with the new loan.
     */
    public void setHeaderData(LoanDetail mLoanDetail) {
        ld = mLoanDetail;
        initHeader(header);
    }

    @Override
    protected void onActivityDestorying() {
    }
}
