/*
 * Shows the investment detail screen for one loan. onCreate reads the loan id and an optional
 * intro from the intent, shows a progress dialog, and sends a loan-detail request and a user-info
 * request through MessageCenter. When the detail response arrives, initData fills the views, works
 * out the remaining amount and progress, and picks the buy button state and countdown from the
 * loan status and the server's times. Tapping buy sends an evaluation check, and its response
 * leads to the invest page either directly or after a risk evaluation is submitted. Follow-up
 * listeners are registered just before their request and remove themselves when their response
 * arrives.
 */
package com.cyderia.zz.doinvest;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.soltafen.dc.deviceagent.MobclickAgent;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.bean.productDetail.LoanDetailSafeSupport;
import com.cyderia.zz.commutils.UITextUtils;
import com.cyderia.zz.data.LoanDetail;
import com.cyderia.zz.data.LoanIntro;
import com.cyderia.zz.loandetail.CalRateActivity;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.EvaluationCheckRequest;
import com.cyderia.zz.message.http.EvaluationCheckResponse;
import com.cyderia.zz.message.http.InsertEvaluationRequest;
import com.cyderia.zz.message.http.InsertEvaluationResponse;
import com.cyderia.zz.message.http.LoanDetailHttpRequestMessage;
import com.cyderia.zz.message.http.LoanDetailHttpResponseMessage;
import com.cyderia.zz.message.http.UserMessageRequest;
import com.cyderia.zz.message.http.UserMessageResponse;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.ui.RiskEvaluationDialog;
import com.cyderia.zz.ui.TextProgressBarThin;
import com.evveria.app.R;

import java.util.HashMap;
import java.util.List;

public class LoanContentActivity extends BaseSimpleActivity implements View.OnClickListener {

    /**
     * Countdown text and its label, looked up in initData; countDown writes to both, so they must
     * be set before any timer starts.
     */
    private TextView mLefttime;
    private TextView mLefttimePrefix;
    /**
     * Buy button, assigned in initData; its enabled state and text come from the loan status.
     */
    private TextView ld_buy;

    /**
     * Set only by a successful loan-detail response and null before that; getProductTypeStr,
     * countDown and goToInvest read it.
     */
    private LoanDetail loanDetail;
    /**
     * Optional intent extra and may be null; its promo name feeds the analytics event and the
     * new-user gate in goToInvest.
     */
    private LoanIntro mLoanIntro;

    private TextProgressBarThin mTouziProgress;
    private long mLoanId;
    /**
     * Holds only the most recently started timer; a chained countdown replaces it, and onDestroy
     * cancels whatever it holds then.
     */
    private CountDownTimer mLockTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan_content);
        // 标题栏
        NavigationBar bar = ViewUtil.initActionBar(this, "");
        bar.setTitle("投资详情");
        bar.addLeftBackView();

        this.findViewById(R.id.ld_cal).setOnClickListener(this);

        // Falls back to 0 when the extra is absent, and that id is still sent in the request.
        mLoanId = getIntent().getLongExtra("IntentKeyOfLoanId", 0);
        mLoanIntro = (LoanIntro) getIntent().getSerializableExtra("mLoanIntro");
        // The dialog stays up until the loan-detail listener cancels it, on success or failure.
        getDialog().show();
        MessageCenter.getInstance().sendMessage(new LoanDetailHttpRequestMessage(mLoanId));

        MessageCenter.getInstance().sendMessage(new UserMessageRequest());
        // This listener stores isNewUser for the new-user check in goToInvest and is removed in
        // onDestroy.
        MessageCenter.getInstance().registListener(userMessageListener);
        // Analytics event with the user and loan ids; the promo name is added only when an intro
        // was passed.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("userid", String.valueOf(Login.getInstance().getUserId()));
        map.put("loanid", String.valueOf(mLoanId));
        if (mLoanIntro != null) {
            map.put("Loanname", mLoanIntro.getPromoName());
        }
        MobclickAgent.onEvent(this, "dc_browser_loan", map);
    }

    @Override
    protected void regListener() {
        super.regListener();
        MessageCenter.getInstance().registListener(loanInfoResponseListener);
    }

    /**
     * Maps productId and termUnit to repayment text. Product 1 with term unit 3 gives the
     * monthly-interest text and unit 5 the quarterly text; any other unit, and any unknown product
     * id, yields an empty string. loanDetail must already be set.
     */
    String getProductTypeStr() {
        int productId = this.loanDetail.productId;
        int termUnit = this.loanDetail.termUnit;
        String ret = "";
        switch (productId) {
            case 1:
                if (termUnit == 3) {
                    ret = "按月付息，到期还本";
                }
                if (termUnit == 5) {
                    ret = "按季付息，到期还本";
                }
                break;

            case 2:
                ret = "到期还本付息";
                break;
            case 3:
                ret = "等额本息";
                break;
            case 4:
                // Case 4 has no break and falls into the empty default, which leaves ret
                // unchanged.
                ret = "等额本金";

            default:
        }
        return ret;
    }

    @Override
    protected void unRegListener() {
        super.unRegListener();
        MessageCenter.getInstance().unRegistListener(loanInfoResponseListener);
    }

    private void initData(final LoanDetail loanDetail) {
        // The transfer badge is shown if either the response or the intent extra marks the loan
        // transferable.
        if (loanDetail.isTransferable == 1 || getIntent().getIntExtra("isTransferable", 0) == 1) {
            this.findViewById(R.id.ld_zhuan).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(R.id.ld_zhuan).setVisibility(View.GONE);
        }
        // The activity badges are only ever made visible here and are never hidden.
        if (loanDetail.activityStatus == 1) {
            this.findViewById(R.id.ld_jiang).setVisibility(View.VISIBLE);
            this.findViewById(R.id.ld_shake).setVisibility(View.VISIBLE);
        }
        setText(R.id.ld_title, loanDetail.getTitle());
        setText(R.id.ld_nianli,
                ViewUtil.formatDouble(loanDetail.getAnnualInterestRate().doubleValue()) + "");
        setText(R.id.ld_holdtime, loanDetail.getTermCount() + "天");

        // Minimum investment is unit times count; for example, unit 100 and count 2 show 200元.
        setText(R.id.ld_min_input, ViewUtil.formatDouble(loanDetail.getMinInvestUnit()
                * loanDetail.getMinInvestorNum()) + "元");

        // Loan type 1 takes its bid total from a string field parsed as a double; for example,
        // amount 10000 and "2500" leave 7500元.
        if (loanDetail.loanType == 1) {
            setText(R.id.ld_left,
                    ViewUtil.formatDouble(loanDetail.getAmount()
                            - Double.parseDouble(loanDetail.getTybiddingAmount())) + "元");
        } else {
            setText(R.id.ld_left,
                    ViewUtil.formatDouble(loanDetail.getAmount() - loanDetail.getBiddingAmount())
                            + "元");
        }
        mLefttime = (TextView) findViewById(R.id.ld_endtime);
        mLefttimePrefix = (TextView) findViewById(R.id.ld_endtime_lable);

        mTouziProgress = (TextProgressBarThin) findViewById(R.id.ld_progress);
        // Percent is the bid total times 100 divided by the amount, truncated to int; for example,
        // 2500 of 10000 gives 25%.
        mTouziProgress.setMax((int) loanDetail.amount).setProgress((int) loanDetail.biddingAmount)
                .setProgressText(
                        (int) ((loanDetail.biddingAmount * 100 / (loanDetail.amount))) + "%");

        // For loan type 1, the parsed string total replaces the progress just set from
        // biddingAmount.
        if (loanDetail.getLoanType() == 1) {
            mTouziProgress
                    .setMax((int) loanDetail.amount)
                    .setProgress(
                            (int) Double.parseDouble(loanDetail.getTybiddingAmount()))
                    .setProgressText(
                            (int) ((Double.parseDouble(loanDetail.getTybiddingAmount()) * 100 / (loanDetail.amount)))
                                    + "%");
        }

        setText(R.id.ld_zhuan, "持有" + loanDetail.transferDays + "天后可转让");

        setText(R.id.ld_amount, loanDetail.getAmountShow());
        setText(R.id.ld_start_earn, loanDetail.getBorrowBearingStartDate());
        setText(R.id.ld_end_earn, loanDetail.getBorrowBearingEndDate());
        TextView mWayText = (TextView) findViewById(R.id.ld_return_type);
        mWayText.setText(getProductTypeStr());
        setText(R.id.ld_safe, R.id.ld_btm_content, loanDetail.description);
        setText(R.id.ld_safe, R.id.ld_btm_title, getString(R.string.ld_hint13));
        setText(R.id.ld_trans, R.id.ld_btm_content, loanDetail.loanStatement);
        setText(R.id.ld_trans, R.id.ld_btm_title, getString(R.string.ld_hint14));
        if (!TextUtils.isEmpty(loanDetail.getPrdCode())) {
            this.findViewById(R.id.ld_prdcode_layout).setVisibility(View.VISIBLE);
            setText(R.id.ld_prdcode, loanDetail.getPrdCode());
        }

        // dictList is a JSON array whose entries' values are joined one per line; any exception
        // from parsing or the loop is caught, and the comfare section then keeps its layout text.
        String supportsss = loanDetail.getDictList();

        try {
            String strComfare = "";
            List<LoanDetailSafeSupport> supports = JSON.parseArray(supportsss,
                    LoanDetailSafeSupport.class);
            for (int i = 0; i < supports.size(); i++) {
                strComfare += supports.get(i).getValue() + "\n";
            }
            setText(R.id.ld_comfare, R.id.ld_btm_title, getString(R.string.ld_hint15));
            setText(R.id.ld_comfare, R.id.ld_btm_content, strComfare);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ld_buy = (TextView) findViewById(R.id.ld_buy);
        // Each tap registers the evaluation listener before sending the check, so the response can
        // reach it; the listener unregisters itself on arrival.
        ld_buy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getDialog().show();
                MessageCenter.getInstance().registListener(evaluationCheckResponse);
                MessageCenter.getInstance().sendMessage(new EvaluationCheckRequest());
            }
        });
        // Times are compared with the server's systemTime from the response, not with the device
        // clock.
        long openTime = UITextUtils.getDateFromString(loanDetail.openTime);
        switch (loanDetail.status) {
            // Status 300 has three windows. Before openTime the button is disabled with a
            // countdown to opening; after openEndTime the loan shows full; in between, buying is
            // enabled with a countdown to the end. For example, system 10:00, open 10:30 and end
            // 12:00 hit the first branch with a 30-minute countdown. A time exactly equal to a
            // boundary matches no branch and keeps "00:00:00".
            case 300:
                long systemTime = UITextUtils.getDateFromString(loanDetail.systemTime);
                // opentime holds openEndTime and is not the same value as openTime above.
                long opentime = UITextUtils.getDateFromString(loanDetail.openEndTime);
                mLefttime.setText("00:00:00");
                if (systemTime < openTime) {
                    ld_buy.setEnabled(false);
                    ld_buy.setText(R.string.loan_state_jingqingqidai);
                    mLefttimePrefix.setText("开标倒计时");
                    countDown(openTime, systemTime);
                }

                if (systemTime > opentime) {
                    ld_buy.setEnabled(false);
                    ld_buy.setText(R.string.loan_state_yimanbiao);
                    setFull();

                }
                if (systemTime > openTime && systemTime < opentime) {
                    ld_buy.setEnabled(true);
                    ld_buy.setText(R.string.loan_state_kuaitou);
                    countDown(opentime, systemTime);
                }

                break;
            // Statuses 400 and 750 also force the button visible before disabling it.
            case 400: // 满标
            case 750:
                ld_buy.setVisibility(View.VISIBLE);
                ld_buy.setEnabled(false);
                setFull();
                ld_buy.setText(R.string.loan_state_yimanbiao_orignal);
                break;
            case 700: // 流标
                ld_buy.setEnabled(false);
                ld_buy.setText(R.string.loan_state_liubiao);
                setZero();
                break;
            case 500:
            case 550:
            case 570:
                ld_buy.setEnabled(false);
                ld_buy.setText(R.string.loan_state_dengdaihuankuan);
                setFull();
                break;
            case 560:
            case 600:
                ld_buy.setEnabled(false);
                ld_buy.setText(R.string.loan_state_wanchenghuankuan);
                setFull();
                break;
            case 450:
                ld_buy.setEnabled(false);
                ld_buy.setText(R.string.loan_state_jixi);
                setFull();
                break;
            case 800:
                ld_buy.setVisibility(View.VISIBLE);
                ld_buy.setEnabled(false);
                ld_buy.setText(R.string.loan_state_800);
                setFull();
                break;
            // Any unlisted status is shown as full with the repayment-finished text.
            default:
                setFull();
                ld_buy.setEnabled(false);
                ld_buy.setText(R.string.loan_state_wanchenghuankuan);
                break;
        }
    }

    /**
     * Times are in milliseconds and the timer ticks every second. When the opening countdown of a
     * status 300 loan finishes, buying is enabled and the countdown to openEndTime starts;
     * otherwise only the label text changes and the buy button keeps its state.
     */
    private void countDown(final long targetTime, final long systemTime) {
        // Remaining milliseconds come from the two arguments, not from the clock; for example, a
        // target 1,800,000 ms after systemTime starts a 30-minute timer.
        long lefttime = targetTime - systemTime;
        mLefttime.setText(UITextUtils.formatLeftDayTime(lefttime));
        mLockTimer = new CountDownTimer(lefttime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                mLefttime.setText(UITextUtils.formatLeftDayTime(millisUntilFinished));

            }

            @Override
            public void onFinish() {
                // When the opening countdown ends on a status 300 loan, the next countdown runs
                // from this target to openEndTime, using targetTime as "now", and replaces
                // mLockTimer.
                long endTime = UITextUtils.getDateFromString(loanDetail.openEndTime);
                if (loanDetail.status == 300 && targetTime < endTime) {
                    ld_buy.setEnabled(true);
                    ld_buy.setText(R.string.loan_state_kuaitou);
                    mLefttimePrefix.setText("剩余时间");
                    countDown(endTime, targetTime);
                    return;
                }
                // Otherwise the countdown view shows the full text and the button keeps its state.
                mLefttime.setText(R.string.loan_state_yimanbiao);

            }
        };
        mLockTimer.start();

    }

    /**
     * Loan type 1 goes to InvestExperenceActivity. Without an intro, InvsestActivity2 opens. With
     * an intro, the "新友专享" promo needs isNewUser to be TRUE, so a missing or failed user response
     * blocks it with a message.
     */
    private void goToInvest() { // redirect to invest page
        Intent intent = new Intent();
        if (this.loanDetail.getLoanType() == 1) {
            intent.setClass(this, InvestExperenceActivity.class);
        } else if (mLoanIntro == null) {
            intent.setClass(this, InvsestActivity2.class);
        } else {
            if (!"新友专享".equals(mLoanIntro.getPromoName()) || Boolean.TRUE.equals(isNewUser)) {
                intent.setClass(this, InvsestActivity2.class);
            } else {
                showMsg("您已经不是新手了，不能再投新手标，可以看看其它标！");
                return;
            }
        }
        intent.putExtra("IntentKeyOfLoanId", mLoanId);
        startActivity(intent);
    }

    /**
     * Shows nothing left and a 100% bar, overriding the values initData computed.
     */
    void setFull() {
        setText(R.id.ld_left, "0.0元");
        mTouziProgress.setMax(100).setProgress(100).setProgressText("100%");
    }

    /**
     * Resets only the bar; the remaining-amount text is left as computed.
     */
    void setZero() {
        mTouziProgress.setMax(100).setProgress(0).setProgressText("0%");
    }

    @Override
    public void onClick(View v) {
        // Only the calculator view is wired to this listener, and it passes the current loanDetail
        // as an extra.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ld_cal:// 计算器
                intent.setClass(this, CalRateActivity.class);
                intent.putExtra("loanDetail", loanDetail);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Boxed so that null means no successful user response yet, which goToInvest treats as not a
     * new user.
     */
    private Boolean isNewUser;

    private IListener<UserMessageResponse> userMessageListener = new IListener<UserMessageResponse>() {
        public void onEvent(UserMessageResponse response) {
            onMessage(response);
        }

        @Override
        public void onMessage(UserMessageResponse message) {
            // A failed response leaves isNewUser unchanged.
            if (message.isRequestSuccess()) {
                isNewUser = message.getNewUser();
            }
        }
    };

    /**
     * Cancels the dialog and unregisters itself, so each buy tap handles exactly one response.
     */
    private IListener<EvaluationCheckResponse> evaluationCheckResponse = new IListener<EvaluationCheckResponse>() {
        public void onEventMainThread(EvaluationCheckResponse response) {
            onMessage(response);
        }

        @Override
        public void onMessage(EvaluationCheckResponse message) {
            getDialog().cancel();
            MessageCenter.getInstance().unRegistListener(evaluationCheckResponse);
            if (message.isRequestSuccess()) {
                // A main switch of "0" skips evaluation entirely; otherwise the dialog appears
                // only when the server says evaluation is needed.
                if ("0".equals(message.getMainSwitch())) {
                    goToInvest(); // goin
                } else {
                    if (message.getIsNeedEvaluation() == 1) {
                        // Confirming registers the insert listener before sending a fixed value;
                        // going back does nothing, so the invest page does not open.
                        RiskEvaluationDialog.showDialog(context, 1, new RiskEvaluationDialog.CallBack() {

                            @Override
                            public void onOk() {
                                MessageCenter.getInstance().registListener(
                                        insertEvaluationResponse);
                                getDialog().show();
                                MessageCenter.getInstance()
                                        .sendMessage(new InsertEvaluationRequest("50"));
                            }

                            @Override
                            public void onBackPressed() {

                            }
                        });

                    } else {
                        goToInvest(); // goin
                    }

                }
            } else {
                ViewUtil.showToast(context, message.getErrorMessage());
            }
        }
    };
    /**
     * 风险测评
     */
    private IListener<InsertEvaluationResponse> insertEvaluationResponse = new IListener<InsertEvaluationResponse>() {
        public void onEventMainThread(InsertEvaluationResponse response) {
            onMessage(response);
        }

        @Override
        public void onMessage(InsertEvaluationResponse message) {
            // Unregisters itself first, then dismisses the dialog shown in onOk, and opens the
            // invest page only on success.
            MessageCenter.getInstance().unRegistListener(insertEvaluationResponse);
            getDialog().dismiss();
            if (message.isRequestSuccess()) {
                goToInvest();
            } else {
                ViewUtil.showToast(context, message.getErrorMessage());
            }
        }
    };
    private final IListener<LoanDetailHttpResponseMessage> loanInfoResponseListener = new IListener<LoanDetailHttpResponseMessage>() {
        public void onEventMainThread(LoanDetailHttpResponseMessage response) {
            onMessage(response);
        }

        @Override
        public void onMessage(LoanDetailHttpResponseMessage message) {
            // Cancels the dialog shown in onCreate before handling the result, so a failure also
            // clears it.
            getDialog().cancel();
            loanInfoResponsed(message);
        }

        private void loanInfoResponsed(LoanDetailHttpResponseMessage loanInfoHttpResponseMessage) {
            if (loanInfoHttpResponseMessage.isRequestSuccess()) {
                // Stores the detail in the activity field, which later clicks and timers read,
                // before filling the views.
                loanDetail = loanInfoHttpResponseMessage.getLoanDetail();
                initData(loanDetail);
            } else {
                ViewUtil.showToast(LoanContentActivity.this,
                        loanInfoHttpResponseMessage.getErrorMessage());
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the user listener added in onCreate and stops the current timer, so no tick
        // writes to views after destruction.
        MessageCenter.getInstance().unRegistListener(userMessageListener);
        if (mLockTimer != null) {
            mLockTimer.cancel();
        }
    }

}
