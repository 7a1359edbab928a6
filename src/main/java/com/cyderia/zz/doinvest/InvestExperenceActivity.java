/*
 * Lets the user invest in an experience loan using an experience coupon. onCreate requests the
 * loan details. When they arrive, initData shows the remaining amount and requests the loan's
 * coupon list; responseListener preselects a coupon from it, and updateQuan fills in the coupon
 * and expected-income views. The user may instead pick a coupon in LoanQuanActivity, which comes
 * back through onActivityResult. With the agreement checked and a coupon set, the go button opens
 * a payment password dialog; a valid password leads to doSubmit, and a successful reply opens
 * InvestResultActivity. updateQuan (with a coupon set) and doSubmit dereference mLoanDetail, so
 * they rely on the loan details having loaded.
 */
package com.cyderia.zz.doinvest;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.bean.quan.Quan;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.commutils.UITextUtils;
import com.cyderia.zz.data.LoanDetail;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.InvestExperienceRequest;
import com.cyderia.zz.message.http.InvestExperienceResponse;
import com.cyderia.zz.message.http.InvestInfoHttpRequestMessage;
import com.cyderia.zz.message.http.InvestInfoHttpResponseMessage;
import com.cyderia.zz.message.http.LoanQuanRequest;
import com.cyderia.zz.message.http.LoanQuanResponse;
import com.cyderia.zz.message.jump.JumpToVerifyCodeMessage;
import com.cyderia.zz.message.jump.JumpToWebMessage;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.ui.PasswordDialog;
import com.evveria.app.R;

import java.util.ArrayList;

/**
 * 体验标投资界面
 */
public class InvestExperenceActivity extends BaseSimpleActivity implements View.OnClickListener {
    /**
     * Minimum trimmed password length checked by isPayPwdValidWithToast.
     */
    private static final int MIN_PASSWORD_LEN = 6;

    private TextView experience_can_buy_money, expericence_check_quan, expirecne_dateout, expirecne_income,
            expirecne_num, expirecne_go;
    /**
     * Loan details from the info reply; null until that reply succeeds, then read by initData,
     * updateQuan, doSubmit and the result intent.
     */
    private LoanDetail mLoanDetail;
    private long mLoanId;
    /**
     * Coupon currently chosen, set either by responseListener's preselection or by the picker
     * result; null means none, which blocks submission in onClick.
     */
    private Quan quan = null;
    /**
     * Request code for the coupon picker, matched in onActivityResult.
     */
    private final int TO_QUAN_REQUEST = 1;
    /**
     * Input field of the current password dialog, set in initPassword and read by getPayPwd.
     */
    private EditText mPayPwdInput;
    private CheckBox check_agreement;
    private PasswordDialog passwordDialog;// 支付密码
    /**
     * Recommendation code from the launching intent, passed unchanged into
     * InvestExperienceRequest; null when the extra is absent.
     */
    private String mRecommendCode;
    private String mCodeId;

    /**
     * Handles the loan info reply. On success it stores the details and continues to initData,
     * which chains the coupon request. On failure it closes the progress dialog and shows the
     * server's error text.
     */
    private final IListener<InvestInfoHttpResponseMessage> investInfoResponseListener = new IListener<InvestInfoHttpResponseMessage>() {

        public void onEventMainThread(InvestInfoHttpResponseMessage msg) {
            onMessage(msg);
        }

        @Override
        public void onMessage(InvestInfoHttpResponseMessage msg) {
            if (msg.isRequestSuccess()) {
                mLoanDetail = msg.getLoanDetail();
                initData();
            } else {
                getDialog().cancel();
                ViewUtil.showToast(InvestExperenceActivity.this, msg.getErrorMessage());
            }
        }
    };
    /**
     * Handles the submission reply after closing the progress dialog. On success it opens the
     * result screen with isTy=true, the loan details, and the coupon amount cast to long as the
     * invested amount, so 5000.0 becomes 5000.
     */
    private final IListener<InvestExperienceResponse> investExperienceListener = new IListener<InvestExperienceResponse>() {

        public void onEventMainThread(InvestExperienceResponse msg) {
            getDialog().cancel();
            onMessage(msg);
        }

        @Override
        public void onMessage(InvestExperienceResponse msg) {
            if (msg.isRequestSuccess()) {
                Intent intent = new Intent(InvestExperenceActivity.this, InvestResultActivity.class);
                intent.putExtra("mInvestNum", (long) quan.getCouponReduceAmount());
                intent.putExtra("isTy", true);
                intent.putExtra("mLoanDetail", mLoanDetail);
                startActivity(intent);
            } else {
                ViewUtil.showToast(InvestExperenceActivity.this, msg.getErrorMessage());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.do_invest_experience);
        Intent intent = getIntent();
        if (intent != null) {
            try {
                // A missing loan id defaults to 0, which is still sent in the info request below.
                mLoanId = intent.getLongExtra("IntentKeyOfLoanId", 0);
                mCodeId = intent.getStringExtra("INTENT_KEY_CODE_ID");
                mRecommendCode = intent.getStringExtra("INTENT_KEY_RECOMMEND");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        initView();
        // This dialog is cancelled when the loan info request fails, or else by responseListener,
        // which handles the coupon list requested from initData after the loan info arrives.
        getDialog().show();
        MessageCenter.getInstance().sendMessage(new InvestInfoHttpRequestMessage(mLoanId));
    }

    @Override
    protected void initView() {
        NavigationBar ab = ViewUtil.initActionBar(this, "");
        ab.setTitle("我要投资");
        ab.addLeftBackView();
        experience_can_buy_money = (TextView) findViewById(R.id.experience_can_buy_money);
        expericence_check_quan = (TextView) findViewById(R.id.expericence_check_quan);
        expericence_check_quan.setOnClickListener(this);
        expirecne_dateout = (TextView) findViewById(R.id.expirecne_dateout);
        expirecne_income = (TextView) findViewById(R.id.expirecne_income);
        expirecne_num = (TextView) findViewById(R.id.expirecne_num);
        expirecne_go = (TextView) findViewById(R.id.expirecne_go);
        expirecne_go.setOnClickListener(this);
        expirecne_dateout = (TextView) findViewById(R.id.expirecne_dateout);
        check_agreement = (CheckBox) findViewById(R.id.invest_check_agreement);
        expirecne_go = (TextView) findViewById(R.id.expirecne_go);
        // Keeps the go button enabled only while the agreement box is checked, so submission needs
        // consent as well as a coupon.
        check_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    expirecne_go.setEnabled(true);
                } else {
                    expirecne_go.setEnabled(false);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the coupon picker with the current loan, an amount of "0", loanType 1 and the
            // current coupon; the pick comes back through onActivityResult under TO_QUAN_REQUEST.
            case R.id.expericence_check_quan:
                Intent intent = new Intent();
                intent.setClass(this, LoanQuanActivity.class);
                intent.putExtra("loanDetail", mLoanDetail);
                intent.putExtra("amount", "0");
                intent.putExtra("loanType", 1);
                intent.putExtra("quan", quan);
                startActivityForResult(intent, TO_QUAN_REQUEST);
                break;
            case R.id.invest_agreement_txt:
                String url = AppConfig.getSerVerIp() + "/common/getSSOPage";
                MessageCenter.getInstance().sendMessage(new JumpToWebMessage(this, url));

                break;
            // Requires a coupon before asking for the payment password; otherwise a toast asks the
            // user to choose one.
            case R.id.expirecne_go:
                if (null != quan) {
                    initPassword();
                } else {
                    ViewUtil.showToast(this, "请选择体验券");
                }
                break;
            default:
                break;
        }

    }

    /**
     * Registers the three reply listeners so the info, coupon list and submission replies reach
     * this activity; unRegListener removes the same three.
     */
    @Override
    protected void regListener() {
        super.regListener();
        MessageCenter.getInstance().registListener(investInfoResponseListener);
        MessageCenter.getInstance().registListener(investExperienceListener);
        MessageCenter.getInstance().registListener(responseListener);
    }

    @Override
    protected void unRegListener() {
        super.unRegListener();
        MessageCenter.getInstance().unRegistListener(investExperienceListener);
        MessageCenter.getInstance().unRegistListener(investInfoResponseListener);
        MessageCenter.getInstance().unRegistListener(responseListener);
    }

    /**
     * Shows the amount still open on the loan as its total minus the experience amount already
     * bid, e.g. 100000 - "40000" gives 60000 followed by 元. Double.parseDouble throws if that
     * string is null or not numeric. It then requests the loan's coupons with loanType 1, and the
     * reply goes to responseListener.
     */
    @SuppressWarnings("deprecation")
    private void initData() {
        experience_can_buy_money.setText(new StringBuilder(String.valueOf(ViewUtil.formatDouble(mLoanDetail
                .getAmount() - Double.parseDouble(mLoanDetail.getTybiddingAmount()))))
                .append("元").toString());
        LoanQuanRequest request = new LoanQuanRequest(1, 1, 20, 0, mLoanDetail.loanId);
        request.setLoanType(1);
        MessageCenter.getInstance().sendMessage(request);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // A cancelled picker leaves the current coupon untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TO_QUAN_REQUEST:
                    // The picker's choice replaces the coupon; a null extra clears it, and
                    // updateQuan then blanks the coupon views.
                    quan = (Quan) data.getSerializableExtra("data");
                    updateQuan();
                    if (null != quan) {
                        double willGoIncome = quan.getCouponReduceAmount();
                        double left = mLoanDetail.getAmount() - Double.parseDouble(mLoanDetail.getTybiddingAmount());
                        // Only warns; the income shown by updateQuan is already capped at the
                        // remaining amount.
                        if (willGoIncome > left) {
                            ViewUtil.showToast(this, "您使用的体验券金额大于体验标剩余可投金额，实际收益以体验标剩余可投金额为准。");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fills the coupon views from quan, or clears them and shows 0.0元 when there is none.
     */
    private void updateQuan() {
        if (null != quan) {
            expericence_check_quan.setText(new StringBuilder(String.valueOf((long) quan.getCouponReduceAmount()))
                    .append("元").toString());
            expirecne_num.setText(quan.getCName());
            expirecne_dateout.setText("(" + UITextUtils.formatTimeWithYear(quan.getEndEffectiveTime()) + "截止)");
            // Loan term converted to days, used in the simple-interest formula below.
            int mDays = UITextUtils.formatInvestTimeToDays(mLoanDetail.getTermCount(), mLoanDetail.getTermUnit());
            double willGoIncome = quan.getCouponReduceAmount();
            double left = mLoanDetail.getAmount() - Double.parseDouble(mLoanDetail.getTybiddingAmount());
            if (willGoIncome <= left) {//没有超过标项的剩余可投金额，按投资金额处理
                willGoIncome = quan.getCouponReduceAmount();
            } else {//投资金额超过标项的剩余可投金额，按剩余可投金额计算收益
                willGoIncome = left;
            }
            // Simple interest on the capped amount over the term. For a 10000 coupon with 5000
            // left, the amount is 5000, so at an 8% annual rate over 30 days the result is 5000 *
            // 8 / 100 * 30 / 365, about 32.877, before formateDoubleDown and yuan formatting.
            double expect = willGoIncome * mLoanDetail.getAnnualInterestRate() / 100 * mDays / 365;
            expirecne_income.setText(new StringBuilder(UITextUtils.formatDoubleToYuan(ViewUtil.formateDoubleDown(expect)))
                    .toString());
        } else {
            expericence_check_quan.setText("");
            expirecne_num.setText("");
            expirecne_dateout.setText("");
            expirecne_income.setText(new StringBuilder("0.0").append("元").toString());
        }

    }

    /**
     * Opens a new payment password dialog and checks its input on accept. Empty input gets a
     * toast. Input failing CommonUtils.isSixPassword gets a message whose confirmation is handled
     * in confirm(). Only valid input closes the dialog and submits.
     */
    void initPassword() {
        passwordDialog = new PasswordDialog(this, "支付密码", "");
        passwordDialog.show();
        mPayPwdInput = passwordDialog.getMessageTextView();
        passwordDialog.getButtonAccept().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(getPayPwd())) {
                    ViewUtil.showToast(context, "请输入支付密码");
                } else if (!CommonUtils.isSixPassword(getPayPwd())) {
                    showMsg(MSG_CODE_PAYPWD_UPDATE, false, getResources().getString(R.string.paypwd_hint), getResources()
                            .getString(R.string.paypwd_btn_ok));
                } else {
                    passwordDialog.cancel();
                    doSubmit();
                }
            }
        });

    }

    @Override
    protected void confirm(int code) {
        super.confirm(code);
        // Confirming the password-format message sends a JumpToVerifyCodeMessage with 3 to open
        // the verification code screen.
        if (code == MSG_CODE_PAYPWD_UPDATE) {
            MessageCenter.getInstance()
                    .sendMessage(new JumpToVerifyCodeMessage(this, 3));
        }
    }

    /**
     * Returns the trimmed password text. mPayPwdInput is set only in initPassword, so this must be
     * called after the dialog has been shown.
     */
    String getPayPwd() {
        return mPayPwdInput.getText().toString().trim();
    }

    /**
     * Shows the progress dialog, which investExperienceListener cancels. It sends the loan id and
     * coupon amount as strings (5000.0 becomes "5000.0") together with the password,
     * recommendation code and coupon code.
     */
    private void doSubmit() {// 提交体验券投资
        getDialog().show();
        MessageCenter.getInstance().sendMessage(
                new InvestExperienceRequest(mLoanDetail.getLoanId() + "", quan.getCouponReduceAmount() + "", getPayPwd(),
                        mRecommendCode, quan.getCouponCode()));

    }

    /**
     * Returns false and shows a toast when the trimmed password is shorter than six characters.
     */
    boolean isPayPwdValidWithToast() {
        if (mPayPwdInput.getText().toString().trim().length() < MIN_PASSWORD_LEN) {
            ViewUtil.showToast(this, R.string.invest_intputpwd_msg);
            return false;
        }
        return true;
    }

    /**
     * Handles the coupon list reply, which also ends the progress dialog shown in onCreate.
     */
    private final IListener<LoanQuanResponse> responseListener = new IListener<LoanQuanResponse>() {

        public void onEventMainThread(LoanQuanResponse msg) {
            onMessage(msg);
        }

        @Override
        public void onMessage(LoanQuanResponse msg) {
            getDialog().cancel();
            responsed(msg);

        }

        // Each coupon flagged both usable and optimal overwrites the choice, so the last such
        // entry wins. If none qualifies, the current coupon is kept. The views are refreshed
        // either way.
        private void responsed(LoanQuanResponse msg) {
            ArrayList<Quan> data = (ArrayList<Quan>) msg.getQuanList();
            for (Quan quan : data) {
                if (quan.getIsUseable() == 1 && quan.getOptimalflag() == 1) {
                    InvestExperenceActivity.this.quan = quan;
                }
            }
            updateQuan();
        }
    };

}
