/*
 * Collects the cardholder's name and ID number for binding a bank card, the step before
 * InvestPayWithoutCardStep2. The PayData received under the "data" extra supplies the masked card
 * number and receives the validated name and ID in its pay input. It is then passed on to the next
 * step under the same key.
 */
package com.cyderia.zz.doinvest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.bean.doInvest.PayData;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.state.Login;
import com.evveria.app.R;

public class InvestPayWithoutCardStep1 extends BaseSimpleActivity implements View.OnClickListener {
    /**
     * Payment data from the previous screen; onCreate reads it before initView, which needs its
     * card number.
     */
    private PayData payData;
    private EditText pay_cardhoder, pay_idcard;// 持卡人姓名,身份证
    private TextView pay_cardno; //卡号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_without_card);
        payData = (PayData) this.getIntent().getSerializableExtra("data");
        initView();
    }

    @Override
    protected void initView() {
        super.initView();
        //标题栏设置
        NavigationBar ab = ViewUtil.initActionBar(this, "绑定银行卡");
        ab.addLeftBackView();
        ab.setTitle("绑定银行卡");

        pay_cardhoder = (EditText) findViewById(R.id.pay_cardhoder);
        pay_idcard = (EditText) findViewById(R.id.pay_idcard);

        pay_cardno = (TextView) findViewById(R.id.pay_cardno);
        pay_cardno.setText(CommonUtils.blankCardNo(payData.getPuyInput().getCardNo()));
        findViewById(R.id.do_next).setOnClickListener(this);
        
        // An auth type of "3" hides the hint view; equals is called on getAuthTyp's result, so
        // that result must not be null here.
        if (Login.getInstance().getAuthTyp().equals("3"))
        	findViewById(R.id.pwc_hint).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.do_next:
                // The trimmed name must have at least one character; each failed check returns
                // early without leaving the screen.
                if (pay_cardhoder.getText().toString().trim().length() < 1 ) {
                    ViewUtil.showToast(InvestPayWithoutCardStep1.this, "请输入持卡人姓名");
                    return;
                }
                // checkIdNo returns null for a valid number and an error message otherwise, which
                // is shown as is.
                String idresult = CommonUtils.checkIdNo(pay_idcard.getText().toString().trim());
                if (null != idresult) {
                    ViewUtil.showToast(InvestPayWithoutCardStep1.this, idresult);
                    return;
                }else{
                    // The ID is stored upper-cased, so a trailing x becomes X.
                    payData.getPuyInput().setIdNo(pay_idcard.getText().toString().trim().toUpperCase());
                }
                payData.getPuyInput().setRealName(pay_cardhoder.getText().toString().trim());
                Intent intent = new Intent(this, InvestPayWithoutCardStep2.class);
                intent.putExtra("data", payData);
                startActivity(intent);
               
                break;

            default:
                break;
        }
    }
}
