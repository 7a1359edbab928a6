/*
 * Lets the holder of a transferable item choose how much principal to sell and at what price,
 * shows the resulting income, rates and fee, and then opens the confirmation screen. The item bean
 * arrives as the "detail" intent extra in onCreate, which must run before initView because every
 * calculation reads it. Two text watchers tie the fields together. Editing the principal clamps
 * it, recomputes the allowed price range through initPriceLimit, copies the principal into the
 * price field and reruns calRate. Editing the price trims extra decimals and caps it at the upper
 * limit before calRate runs. calRate writes the chosen count, fee and per-unit price back into the
 * bean, which the transfer button passes on.
 */
package com.cyderia.zz.zhuanrang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cyderia.material.widgets.SnackBar;
import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.bean.zhuanrang.MyZhuangrangItemBean;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.jump.JumpToWebMessage;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.state.DeviceInfo;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.util.LogUtil;
import com.evveria.app.R;

/***
 * 我要转让界面
 * */
public class MyZhuanRangToZhuanRangActivity extends BaseSimpleActivity implements View.OnClickListener {
    private final String TAG = MyZhuanRangToZhuanRangActivity.class.getSimpleName();
    /**
     * Item being transferred; calRate mutates it before it is handed to the next screen as the
     * same "detail" extra.
     */
    private MyZhuangrangItemBean detail;
    private EditText principal_edit;
    private EditText zrPrice;
    private double sellPrice;
    /**
     * Mirrors the principal field; both watchers, initPriceLimit and calRate overwrite it from the
     * text.
     */
    private int principal;
    /**
     * Price bounds set by initPriceLimit and read by the price watcher and checkInput.
     */
    private double downPrice;
    private double upPrice;
    private double sellerFees;
    private Handler hander;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhuanrang_i_zhuanrang);
        NavigationBar header = ViewUtil.initActionBar(this, "我要转让");
        header.setTitle("发布债权转让");
        header.addLeftBackView();
        // The extra must be present, because the next line and initView dereference it at once.
        detail = (MyZhuangrangItemBean) this.getIntent().getSerializableExtra("detail");
        LogUtil.i(TAG, detail.toString());
        hander = new Handler();

        initView();
    }

    /**
     * Returns false after showing a message when the agreement box is unchecked; onClick evaluates
     * it first, so checkInput runs only once this passes.
     */
    boolean checkAgree() {
        CheckBox check_agreement = (CheckBox) this.findViewById(R.id.invest_check_agreement);
        if (!check_agreement.isChecked()) {
            this.showMsg("您必须同意转让协议才可发起转让");
            return false;
        } else return true;
    }

    @Override
    protected void initView() {
        this.findViewById(R.id.to_zhuanrang).setOnClickListener(this);
        this.findViewById(R.id.invest_agreement_txt).setOnClickListener(this);
        principal_edit = (EditText) this.findViewById(R.id.principal_edit);
        // Both fields start at the full holding, shares times unit (5 shares of 100 gives 500);
        // they are set before the watchers are added, so neither watcher fires here.
        principal_edit.setText(detail.getTransferableShares() * detail.getMinInvestUnit() + "");
        zrPrice = (EditText) this.findViewById(R.id.zhuanrang_price_edit);
        zrPrice.setText(detail.getTransferableShares() * detail.getMinInvestUnit() + "");
        principal_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                if (!TextUtils.isEmpty(str)) {
                    principal = Integer.parseInt(str);
                    // Clamps to the holding: with a maximum of 500, typing 600 resets the field to
                    // 500, and that setText re-enters this watcher with the clamped value.
                    if (principal > (detail.getTransferableShares() * detail.getMinInvestUnit())) {
                        principal_edit.setText(detail.getTransferableShares() * detail.getMinInvestUnit() + "");
                        principal = (int) (detail.getTransferableShares() * detail.getMinInvestUnit());
                        principal_edit.setSelection(principal_edit.getText().length());
                    }
                    // A zero principal is replaced by one minimum unit, and the setText reruns
                    // this watcher with that value.
                    if(principal ==0){
                        principal_edit.setText(detail.getMinInvestUnit() + "");
                    }
                    // The bounds are recomputed before the price is copied, so the price watcher
                    // checks the new principal against the new range; the copied price equals the
                    // principal, which is the lower bound.
                    initPriceLimit();
                    zrPrice.setText(principal + "");
                    if (principal_edit.getText() != null && zrPrice.getText() != null) {
                        calRate();
                    }
                } else {
                    // An empty principal clears the price, so the price watcher sees empty text
                    // and does nothing.
                    zrPrice.setText("");
                }
                principal_edit.setSelection(principal_edit.getText().length());
            }
        });
        zrPrice.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                if (!TextUtils.isEmpty(str)) {
                    int pointIndex = str.indexOf(".");
                    //判断是否有小数点
                    if (str.contains(".")) {
                        // Keeps at most two decimals by dropping the last character, so "12.345"
                        // becomes "12.34"; the setText reruns this watcher on the shortened text.
                        if ((str.length() - pointIndex - 1) > 2) {
                            str = str.substring(0, str.length() - 1);
                            zrPrice.setText(str);
                            zrPrice.setSelection(str.length());
                        }
                    }
                    // A lone point cannot be parsed, so the watcher waits for more input.
                    if (".".equals(str)) {
                        return;
                    }
                    double price_zr = Double.parseDouble(str);
                    // A price below the lower bound stays in the field without a recalculation;
                    // checkInput rejects it when the transfer button is pressed.
                    if (price_zr < downPrice) {
                        return;
                    }
                    if (price_zr > upPrice) {
                        // Replaces an excessive price with upPrice; that setText reruns this
                        // watcher, which then passes both bounds and recalculates.
                        zrPrice.setText(upPrice + "");
                        zrPrice.setSelection(zrPrice.getText().length());
                        return;
                    }
                    if (!TextUtils.isEmpty(principal_edit.getText().toString().trim()) && zrPrice.getText() != null) {
                        calRate();
                    }
                }
            }
        });
        // The first range comes from the prefilled principal.
        initPriceLimit();
        setText(R.id.zr_t1, detail.getTitle());
        setText(R.id.principal_limit, "1--" + detail.getTransferableShares() * detail.getMinInvestUnit());
        setText(R.id.zr_t2, ViewUtil.formatDouble(detail.getTotalShares() * detail.getMinInvestUnit()));
        setText(R.id.zr_t3, ViewUtil.formatDouble(detail.getTransferableAmount()));
        setText(R.id.zr_t4, ViewUtil.formatDouble(detail.getAnnualInterestRate()) + "%");
        setText(R.id.zr_t5, detail.getRemainDays() + "/" + detail.getTermCount());
        setText(R.id.zr_t7, "转让时效：" + detail.getPrescription() + "天");
        if (principal_edit.getText() != null && zrPrice.getText() != null) {
            calRate();
        }
    }

    /**
     * Returns true only when both fields are non-empty and the price, with commas removed, lies
     * within downPrice..upPrice; only the first failing check is shown as a message.
     */
    boolean checkInput() {
        String txt = null;
        if (TextUtils.isEmpty(principal_edit.getText().toString())) {
            txt = "转让本金不能为空";
            showMsg("转让本金不能为空");
        } else if (TextUtils.isEmpty(zrPrice.getText().toString())) {
            txt = "转让价格不能为空";
            showMsg("转让价格不能为空");
        } else {
            String price_zrStr = zrPrice.getText().toString().trim().replace(",", "");
            double num = Double.parseDouble(price_zrStr);
            if (num < downPrice || num > upPrice) {
                txt = "转让价格输入有误，请重新输入";
            }
            if (txt != null) {
                showMsg(txt);
            }
        }
        if (txt == null) {
            return true;
        } else {
            return false;
        }
    }

    void showSnack(String txt) {
        SnackBar mSnackBar = new SnackBar(this, txt, "OK", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        mSnackBar.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invest_agreement_txt:
                // The agreement page URL carries the investment id, the login token and the device
                // id.
                String url = AppConfig.getSerVerIp() + "/transLoan/getTransSellerProtocol?investerId="+detail.getInvestId()+"&token="+Login.getInstance().getToken()+"&sourceId="+ DeviceInfo.getUniqueId();
                MessageCenter.getInstance().sendMessage(new JumpToWebMessage(this, url));
                break;
            case R.id.to_zhuanrang:
                // calRate runs again just before navigating, so the bean holds values from the
                // current field contents.
                if (checkAgree() && checkInput()) {
                    calRate();
                    Intent intent = new Intent(MyZhuanRangToZhuanRangActivity.this, MyZhuanRangBuyActivity.class);
                    intent.putExtra("detail", detail);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 计算收益、收益率和手续费，并写回 detail
     * */
    void calRate() {
        principal = Integer.parseInt(principal_edit.getText().toString().trim().replace(",", ""));
        sellPrice = Double.parseDouble(zrPrice.getText().toString().trim().replace(",", ""));
        // Income is price minus principal, and sellerRate annualises it over the days held:
        // principal 1000, price 1010 and 73 days held give 10*365*100/(1000*73) = 5%; zero hold
        // days leave the rate at 0.
        double income = sellPrice - principal;
        setText(R.id.zr_t10, ViewUtil.formatDouble(income) + "元");
        double sellerRate = 0;
        if (detail.getHoldDays() != 0) {
            sellerRate = (sellPrice - principal) * 365 * 100 / (principal * detail.getHoldDays());
        }
        setText(R.id.zr_t8, ViewUtil.formatDouble(sellerRate) + "%");
        sellerFees = detail.getSellerFees();
        // The fee is a percentage of the price: 1010 at 0.5 gives 5.05.
        double feesPrice = sellPrice * sellerFees * 0.01;
        setText(R.id.zr_t12, ViewUtil.formatDouble(feesPrice) + "元");
        setText(R.id.zr_t13, "转让价格*" + ViewUtil.formatDouble(detail.getSellerFees()) + "%=  ");
        //每单位转让价格是
        double eachPrice = sellPrice / principal;
        //Amount是总费用（本金加利息）
        double transPrice = eachPrice * (detail.getTotalShares() * detail.getMinInvestUnit());
        double toBAmount = detail.getToBeCollectedPrincipal() + detail.getToBeCollectedInterest();
        double rateBuyer = 0;
        if (detail.getRemainDays() != 0) {
            // The buyer's annual rate compares the amount still to be collected with that price
            // over the remaining days: 1050 owed, 1010 paid and 146 days give 40*36500/(146*1010)
            // ≈ 9.90%.
            rateBuyer = (toBAmount - transPrice) * 365 * 100 / (detail.getRemainDays() * transPrice);
        }
        // When the price exceeds what is still to be collected, the rate shows 0 rather than a
        // negative value.
        if (transPrice > toBAmount) {
            rateBuyer = 0;
        }
        setText(R.id.zr_t9, ViewUtil.formatDouble(rateBuyer) + "%");
        //接盘人可获得利息
        double buyerIncome = sellPrice * rateBuyer * detail.getRemainDays() / (365 * 100);

        setText(R.id.zr_t11, ViewUtil.formatDouble(buyerIncome) + "元");
        // These three values are what the confirmation screen receives through the bean.
        detail.setZhuanrangCount(principal);
        detail.setZhuanrangFees(feesPrice);
        detail.setZhuanrangPrice(eachPrice);
    }

    /**
     * 按本金计算转让价格的上下限
     * */
    private void initPriceLimit() {
        principal = Integer.parseInt(principal_edit.getText().toString().trim());
        downPrice = ViewUtil.roundDouble(principal, 2);
        // The upper bound is the principal plus interest at the annual rate for the full duration:
        // unit 100, rate 10, duration 365 and principal 500 give (100+10)*500/100 = 550; the lower
        // bound is the principal itself.
        upPrice = (detail.getMinInvestUnit() + detail.getMinInvestUnit() * detail.getAnnualInterestRate() * detail.getFullDuration() / 36500.0) * principal / detail.getMinInvestUnit();
        upPrice = ViewUtil.roundDouble(upPrice, 2);
        setText(R.id.zhuanrang_price_limit, downPrice + "--" + upPrice);
    }
}
