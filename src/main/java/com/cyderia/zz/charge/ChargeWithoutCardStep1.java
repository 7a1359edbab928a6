/*
 * Second step of binding a card while charging. It receives the ChargeInput from ChargeStep0 under
 * "data", shows its card number, and collects the cardholder name and ID number. On next it
 * requires a non-empty name and an ID that CommonUtils.checkIdNo accepts, stores both in the same
 * ChargeInput, and passes it to ChargeWithoutCardStep2.
 */
package com.cyderia.zz.charge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.bean.charge.ChargeInput;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.state.Login;
import com.evveria.app.R;

public class ChargeWithoutCardStep1 extends BaseSimpleActivity implements
		View.OnClickListener {

	private EditText pay_cardhoder, pay_idcard;
	private TextView pay_cardno;
	private ChargeInput payData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_without_card);
		// Must be present, since initView reads its card number right away.
		payData = (ChargeInput) getIntent().getSerializableExtra("data");
		initView();
	}

	protected void initView() {
		super.initView();
		NavigationBar ab = ViewUtil.initActionBar(this, "绑卡并充值");
		ab.addLeftBackView();
		ab.setTitle("绑卡并充值");
		pay_cardhoder = (EditText) findViewById(R.id.pay_cardhoder);
		pay_idcard = (EditText) findViewById(R.id.pay_idcard);
		pay_cardno = (TextView) findViewById(R.id.pay_cardno);
		pay_cardno.setText(CommonUtils.blankCardNo(payData.getCardNo()));
		findViewById(R.id.do_next).setOnClickListener(this);
		// The hint is hidden when the auth type is "3".
		if (Login.getInstance().getAuthTyp().equals("3")) {
			findViewById(R.id.pwc_hint).setVisibility(View.INVISIBLE);
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.do_next:
			if (pay_cardhoder.getText().toString().trim().length() < 1) {
				ViewUtil.showToast(this, "请输入持卡人姓名");
				break;
			}
			String idresult = CommonUtils.checkIdNo(pay_idcard.getText()
					.toString().trim());
			// A null result means the ID passed; any other value is the message to show.
			if (idresult != null) {
				ViewUtil.showToast(this, idresult);
				break;
			}
			// ID is upper-cased, so a trailing x becomes X.
			payData.setIdNo(pay_idcard.getText().toString().trim()
					.toUpperCase());
			payData.setRealName(pay_cardhoder.getText().toString().trim());
			Intent intent = new Intent(this, ChargeWithoutCardStep2.class);
			intent.putExtra("data", payData);
			startActivity(intent);
			break;
		}

	}

}
