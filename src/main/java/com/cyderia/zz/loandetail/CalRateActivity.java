/*
 * Estimates returns for the loan passed in the intent under "loanDetail". onCreate binds the
 * views, creates a CalculatorUtil tagged with this class's name, then calls initView, which fills
 * the repayment-type label, term, annual rate and a starting amount before running docal. docal
 * reads the amount field, shows the dialog from getDialog and posts a calculation request. The
 * CalculatorUtil callback cancels the dialog and either fills the totals and per-period list
 * through initData or shows the error. Each click on ca_go reruns docal with whatever the amount
 * field now holds.
 */
package com.cyderia.zz.loandetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.commutils.UITextUtils;
import com.cyderia.zz.data.LoanDetail;
import com.cyderia.zz.data.RepayPhaseData;
import com.cyderia.zz.data.RepaymentResultData;
import com.cyderia.zz.message.http.CalulatorResponse;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.evveria.app.R;

import java.util.ArrayList;

public class CalRateActivity extends BaseSimpleActivity implements View.OnClickListener {
    private TextView ca_amount;
    private TextView ca_days;
    private Button ca_go;
    private TextView ca_type;
    private View ca_linear;
    private TextView ca_lixi;
    private TextView ca_reamount;
    private TextView ca_rat;
    private ListView ca_list;
    private LoanDetail loanDetail;

    private String amount;

    @Override
    protected void regListener() {
        super.regListener();
    }

    @Override
    protected void unRegListener() {
        super.unRegListener();
        // The calculator registered itself when built in onCreate, so it is removed here along
        // with the base listeners.
        mCalculatorUtil.unReg();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cal_aci);
        NavigationBar nav_title = ViewUtil.initActionBar(this, "");
        nav_title.addLeftBackView();
        nav_title.setTitle("计算收益");
        ca_amount = (TextView) findViewById(R.id.ca_amount);
        ca_days = (TextView) findViewById(R.id.ca_days);
        ca_go = (Button) findViewById(R.id.ca_go);
        ca_type = (TextView) findViewById(R.id.ca_type);
        ca_linear = findViewById(R.id.ca_linear);
        ca_list = (ListView) findViewById(R.id.ca_list);
        ca_lixi = (TextView) findViewById(R.id.ca_lixi);
        ca_rat = (TextView) findViewById(R.id.ca_rat);
        ca_reamount = (TextView) findViewById(R.id.ca_reamount);
        loanDetail = (LoanDetail) getIntent().getSerializableExtra("loanDetail");
        ca_go.setOnClickListener(this);

        // Must be assigned before initView, because initView ends in docal, which posts through
        // this object.
        mCalculatorUtil = new CalculatorUtil(CalRateActivity.class.getName()) {
            @Override
            public void callBack(CalulatorResponse msg) {
                // Cancelling comes before the result check, so the dialog closes on success and
                // failure alike.
                getDialog().cancel();
                if (msg.isRequestSuccess()) {
                    initData(msg.getmRepaymentResultData());
                } else showMsg(msg.getErrorMessage());
            }
        };
        initView();
    }

    /**
     * Maps productId to a fixed label; productId 1 gets one only when termUnit is 3 or 5, and
     * every other case returns the empty string. It is called only after initView has checked
     * loanDetail for null.
     */
    String getProductTypeStr() {
        String txt = "";
        int productId =loanDetail.productId;
        int termUnt=loanDetail.termUnit;
        switch (productId) {
            case 2:
                txt = "到期还本付息";
                break;
            case 3:
                txt = "等额本息";
                break;
            case 4:
                txt = "等额本金";
                break;
            case 1:
                if(termUnt==3){
                    txt= "按月付息，到期还本";
                }
                if(termUnt==5){
                    txt= "按季付息，到期还本";
                }
                break;
        }
        return txt;
    }

    @Override
    protected void initView() {
        // Without a loan in the intent the fields stay empty and no request is sent.
        if (loanDetail == null) return;
        ca_type.setText(getProductTypeStr());
        ca_days.setText(loanDetail.getTermCount() + "");
        ca_rat.setText(ViewUtil.formatDouble(loanDetail.getAnnualInterestRate().doubleValue()) + "%");
        // The starting amount is minInvestorNum times minInvestUnit, e.g. 2 and 100 give "200".
        ca_amount.setText((loanDetail.minInvestorNum * loanDetail.minInvestUnit) + "");
        // Only productId 2 hides ca_linear; every other product keeps it visible.
        switch (loanDetail.productId) {
            case 2:
                ca_linear.setVisibility(View.GONE);
                break;
        }
        docal();
    }

    void docal() {
        if (loanDetail == null) return;
        // The amount is whatever the field holds after trimming, sent as text without being parsed
        // here.
        amount = ca_amount.getText().toString().trim();
        getDialog().show();
        mCalculatorUtil.doPost(amount, loanDetail.loanId + "");
    }

    private CalculatorUtil mCalculatorUtil;

    @Override
    public void onClick(View v) {
        docal();
    }

    void initData(RepaymentResultData out) {
        ca_reamount.setText(out.getAllAmount() + "元");
        ca_lixi.setText(out.getAllInterest() + "元");
        ca_list.setAdapter(new TermAdapter(out.getRepayPhaseDataList()));
        // The list is given a fixed height of 60 dp per period so every row is laid out at once,
        // e.g. 12 periods give 720 dp, converted to pixels by dip2px.
        ca_list.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtil.dip2px(this,
                out.getRepayPhaseDataList().size() *60)));
    }

    public void onMessage(CalulatorResponse msg) {
        RepaymentResultData out = msg.getmRepaymentResultData();
        initData(out);
    }


    /**
     * Binds each RepayPhaseData to a term_item row, reusing the ViewHolder kept in the row's tag.
     */
    class TermAdapter extends BaseAdapter {
        private ArrayList<RepayPhaseData> datas;

        public TermAdapter(ArrayList<RepayPhaseData> datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int pos, View view, ViewGroup arg2) {
            ViewHolder mViewHolder;
            if (view == null) {
                mViewHolder = new ViewHolder();
                view = LayoutInflater.from(CalRateActivity.this).inflate(R.layout.term_item, null);
                mViewHolder.ca_term_back = (TextView) view.findViewById(R.id.ca_term_back);
                mViewHolder.ca_term_start = (TextView) view.findViewById(R.id.ca_term_start);
                mViewHolder.ca_term_lixi = (TextView) view.findViewById(R.id.ca_term_lixi);
                mViewHolder.ca_term_num = (TextView) view.findViewById(R.id.ca_term_num);
                mViewHolder.ca_date = (TextView) view.findViewById(R.id.ca_date);
                view.setTag(mViewHolder);
            }
            mViewHolder = (ViewHolder) view.getTag();
            RepayPhaseData data = datas.get(pos);
            mViewHolder.ca_term_back.setText(data.getPlannedTermPrincipal());
            mViewHolder.ca_term_lixi.setText(data.getPlannedTermInterest());
            mViewHolder.ca_term_start.setText(data.getPlannedTermAmount());
            // Period labels count from one, so position 0 shows period 1.
            mViewHolder.ca_term_num.setText("第" + (pos + 1) + "期");
            // The repay date must be a string of digits for parseLong; anything else throws
            // NumberFormatException.
            mViewHolder.ca_date.setText(UITextUtils.formatTimeWithYear(Long.parseLong(data.getRepayDate())));
            return view;
        }

        class ViewHolder {
            TextView ca_term_back;
            TextView ca_term_start;
            TextView ca_term_lixi;
            TextView ca_term_num;
            TextView ca_date;
        }
    }

}
