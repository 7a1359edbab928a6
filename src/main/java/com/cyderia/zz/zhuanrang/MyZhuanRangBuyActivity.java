/*
 * Confirms a transfer of a held investment: it shows the item's figures, takes a pay password and
 * sends a pay request through MessageCenter. onCreate reads the item from the "detail" extra,
 * builds the views, then registers mZhuangDetailResponse, which onDestroy unregisters. Pressing
 * the go button runs doSubmit, which validates the password and sends the request. The reply comes
 * back through the listener to investResponsed, which closes the progress dialog and either opens
 * the success screen or shows the matching error.
 */
package com.cyderia.zz.zhuanrang;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.soltafen.dc.deviceagent.MobclickAgent;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.ZzProgressDialog;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.bean.zhuanrang.MyZhuangrangItemBean;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.MyZhuanRangPayHttpRequestMsg;
import com.cyderia.zz.message.http.MyZhuanRangPayResponse;
import com.cyderia.zz.message.jump.JumpToVerifyCodeMessage;
import com.cyderia.zz.message.jump.JumpToWebMessage;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.ui.input.InputView;
import com.evveria.app.R;

import java.util.HashMap;

public class MyZhuanRangBuyActivity extends BaseSimpleActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Remaining-attempts threshold: a remaining count above it gets a count-down message, one at
	 * or below it gets the reset message.
	 */
	private static final int PAYPWD_LOCK_IF_TIME_IS = 0;
	private static final int MIN_PASSWORD_LEN = 6;
	private InputView mPayPwdInput = null;
	private ScrollView mScrollView = null;
	private View mPlaceHoldKeyboardView = null;
	private Button go;
	private MyZhuangrangItemBean detail;
	private ZzProgressDialog dialog;
	private NavigationBar header;
	private TextView amount_buy;
	private String url;
	private long mZhuanrangId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.to_zhuanrang);
		header = ViewUtil.initActionBar(this, "");
		header.setTitle("确认转让");
		header.addLeftBackView();
		// The extra is required: detail is read right away and every later step uses it.
		detail = (MyZhuangrangItemBean) getIntent().getSerializableExtra("detail");
		mZhuanrangId = detail.getTransId();
		initView();
		MessageCenter.getInstance().registListener(mZhuangDetailResponse);
	}

	@Override
	protected void initView() {

		setText(R.id.zd_title, detail.getTitle());
		setText(R.id.amout_benjin, "￥" + ViewUtil.formatDouble(detail.getZhuanrangCount()));
		setText(R.id.amount_shixiao, detail.getPrescription() + "天");
		// The buy amount is count times price, e.g. 10 and 100.0 give 1000.0 before formatting;
		// doSubmit and the success screen reuse this displayed text.
		amount_buy = setText(R.id.amount_buy, "￥"
				+ ViewUtil.formatDouble(detail.getZhuanrangCount() * detail.getZhuanrangPrice()));
		setText(R.id.charge, "￥" + ViewUtil.formatDouble(detail.getZhuanrangFees()));

		mPayPwdInput = (InputView) findViewById(R.id.invest_paypwd);
		mScrollView = (ScrollView) findViewById(R.id.invest_scroll);
		mPlaceHoldKeyboardView = findViewById(R.id.invest_placeholdkeyboard);
		mPayPwdInput.setScrollViewAndPlaceholdKeyboard(mScrollView, mPlaceHoldKeyboardView);
		mPayPwdInput.addInputWatcher(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Enables go only at six or more characters; go is assigned just below, before any
				// typing can fire this watcher.
				go.setEnabled(isPayPwdValid());
			}
		});

		go = (Button) findViewById(R.id.by_go);
		go.setOnClickListener(this);
		dialog = ViewUtil.getProgressDialog(this);
	}

	String getPayPwd() {
		return mPayPwdInput.getStringText();
	}

	@Override
	public void onBackPressed() {
		// A back press that closes the secure keyboard is consumed, so the page stays open.
		if (!mPayPwdInput.hideSafeInputKeyboard()) {
			super.onBackPressed();
		}
	}

	void updateGotoInvestButtonStatus(boolean bool) {

	}

	boolean isPayPwdValid() {
		return mPayPwdInput.getTextLength() >= MIN_PASSWORD_LEN;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageCenter.getInstance().unRegistListener(mZhuangDetailResponse);
		if (mPayPwdInput != null) {
			mPayPwdInput.clearFocus();
			mPayPwdInput.dismissKeyboard();
		}
	}

	void doSubmit() {
		// The analytics event is logged before validation, so it fires even when the password
		// check stops the submit.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("userid", String.valueOf(Login.getInstance().getUserId()));
		hashMap.put("loanid", String.valueOf(detail.getLoanId()));
		hashMap.put("loanname", detail.getTitle());
		hashMap.put("amount", amount_buy.getText().toString());
		MobclickAgent.onEvent(this, "dc_trans_loan", hashMap);

		if (TextUtils.isEmpty(getPayPwd())) {
			ViewUtil.showToast(context, "请输入支付密码");
			return;
		}
		// A non-empty password that fails isSixPassword opens a prompt whose confirm leads to the
		// verify-code screen through confirm.
		if (!CommonUtils.isSixPassword(getPayPwd())) {
			showMsg(MSG_CODE_PAYPWD_UPDATE, false, getResources().getString(R.string.paypwd_hint), getResources()
					.getString(R.string.paypwd_btn_ok));
			return;
		}

		// The progress dialog shown here is cancelled first thing in investResponsed.
		dialog.show();
		// The share count is the transfer amount divided by the minimum unit in double arithmetic,
		// so 250 over 100 gives 2.5 rather than 2.
		MyZhuanRangPayHttpRequestMsg mZhuanRangPayHttpRequestMsg = new MyZhuanRangPayHttpRequestMsg(
				detail.getLoanId(), detail.getInvestId(), (double) detail.getZhuanrangCount() / detail.getMinInvestUnit(),
				detail.getZhuanrangPrice(), detail.getMinInvestUnit(), detail.getTotalShares(),
				detail.getPrescription(), detail.getToBeCollectedInterest(), getPayPwd());
		MessageCenter.getInstance().sendMessage(mZhuanRangPayHttpRequestMsg);
	}

	@Override
	protected void confirm(int code) {
		super.confirm(code);
		if (code == MSG_CODE_PAYPWD_UPDATE) {
			MessageCenter.getInstance().sendMessage(new JumpToVerifyCodeMessage(this, 3));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.by_go:
			doSubmit();
			break;
		case R.id.invest_agreement_txt:
			// Each link is the configured server address plus a path; only the transfer protocol
			// adds the transfer id taken from detail.
			url = AppConfig.getSerVerIp() + "/common/getSSOPage";
			MessageCenter.getInstance().sendMessage(new JumpToWebMessage(this, url, "服务协议"));
			break;
		case R.id.invest_check_zhuanrang:
			url = AppConfig.getSerVerIp() + "/transLoan/getTransProtocol?transId=" + mZhuanrangId;
			MessageCenter.getInstance().sendMessage(new JumpToWebMessage(this, url, "转让协议"));
			break;
		case R.id.invest_check_zhuanrang_rule:
			url = AppConfig.getSerVerIp() + "/transLoan/getTransRule";
			MessageCenter.getInstance().sendMessage(new JumpToWebMessage(this, url, "转让规则"));
			break;
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		updateGotoInvestButtonStatus(isChecked);
	}

	private final IListener<MyZhuanRangPayResponse> mZhuangDetailResponse = new IListener<MyZhuanRangPayResponse>() {

		public void onEventMainThread(MyZhuanRangPayResponse msg) {

			onMessage(msg);
		}

		@Override
		public void onMessage(MyZhuanRangPayResponse msg) {
			investResponsed(msg);
		}
	};

	private void investResponsed(MyZhuanRangPayResponse msg) {

		// Closed before branching, so every outcome, a null reply included, releases the screen.
		dialog.cancel();

		if (msg == null) {
			ViewUtil.showToast(this, R.string.local_unknown);
		} else if (msg.isRequestSuccess()) {
			ViewUtil.showToast(this, "转让成功");
			Intent inent = new Intent(this, MyZhuanRangSucessActivity.class);
			inent.putExtra("name", detail.getTitle());
			inent.putExtra("num", amount_buy.getText().toString());
			// The success screen receives the title and the on-screen buy amount text, not a raw
			// number.
			startActivity(inent);
		} else if (msg.isPayPwdInvalid()) {
			try {
				int errorCount = msg.getErrorCount();
				int canErrorTotal = msg.getPayNum();
				// E.g. a limit of 5 with 3 errors leaves 2 and shows that count; 5 with 5 leaves 0
				// and asks for a reset.
				int leftTime = canErrorTotal - errorCount;
				if (leftTime > PAYPWD_LOCK_IF_TIME_IS) {
					String message = getString(R.string.local_login_invalid_paypwd, leftTime);
					ViewUtil.showToast(this, message);
				} else {
					ViewUtil.showToast(this, "支付密码输入错误次数过多，请重置支付密码");
				}

			} catch (Exception e) {
				ViewUtil.showToast(this, "支付密码输入错误次数过多，请重置支付密码");
			}

		} else if (msg.isNotEnoughMoney()) {
			ViewUtil.showToast(this, "余额不足，请充值");
		} else {
			ViewUtil.showToast(this, msg.getErrorMessage());
		}
	}
}
