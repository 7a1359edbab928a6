/*
 * Runs the first top-up screen. On create it sends a ChargeCheckAuthRequest through MessageCenter,
 * and the reply fills cardInfo, the balance, the amount limits and the isCanCharge flag. The
 * user's login status picks the flow. Statuses 1 to 3 enter a card number, typed or scanned with
 * card.io, and go on to ChargeWithoutCardStep1. Status 4 sends a WhiteListUserRequest, and its
 * reply opens either a pay-password dialog that sends a RechargeRequest or a dialog leading to
 * InvestVerfiyActivity. The shared input object carries the card number, amount and password into
 * each next step.
 */
package com.cyderia.zz.charge;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.soltafen.dc.deviceagent.MobclickAgent;

import com.cyderia.material.widgets.CustomDialog;
import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.bean.charge.ChargeInput;
import com.cyderia.zz.bean.doInvest.BankBean2;
import com.cyderia.zz.commutils.BankCardUtil;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.doinvest.BankUtil;
import com.cyderia.zz.doinvest.SoftIputCheck;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.ChargeCheckAuthRequest;
import com.cyderia.zz.message.http.ChargeCheckAuthResponse;
import com.cyderia.zz.message.http.RechargeRequest;
import com.cyderia.zz.message.http.RechargeResponse;
import com.cyderia.zz.message.http.WhiteListUserRequest;
import com.cyderia.zz.message.http.WhiteListUserResponse;
import com.cyderia.zz.message.jump.JumpToVerifyCodeMessage;
import com.cyderia.zz.message.jump.JumpToWebMessage;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.state.Login;
import com.evveria.app.R;
import com.orhanobut.dialogplus.DialogPlus;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.math.BigDecimal;
import java.util.HashMap;

public class ChargeStep0 extends BaseSimpleActivity implements
		View.OnClickListener {

	/**
	 * Collects the card number, amount and pay password that are passed to ChargeWithoutCardStep1
	 * or sent in the RechargeRequest.
	 */
	private ChargeInput input = new ChargeInput();
	private Handler mHandler = new Handler();
	private DialogPlus dialogPlus;
	private TextView do_next, hint_num, do_account_left, do_bank_input,
			do_bank_name, do_support_bank, do_card_hint, do_income;
	private EditText do_card_num, do_will_num, pay_password;
	private View do_paynum_lay, do_bindcard_lay, check_layout;

	/**
	 * Set from a failed auth-check reply and shown as a toast when next is tapped while
	 * isCanCharge is false.
	 */
	private String errorMessage = "";

	private long checkNum = 0L;
	/**
	 * Balance parsed from cardInfo in updateCardInfo and shown as the account's remaining amount.
	 */
	private double cash = 0.00;
	/**
	 * Null until a successful auth-check reply arrives; it then supplies the min/max limits, the
	 * balance and the card shown for status 4.
	 */
	private ChargeCheckAuthResponse cardInfo;

	private BankUtil bankUtil;

	/**
	 * False until an auth reply arrives; a failed reply sets it false only when the error code is
	 * M06002, otherwise true.
	 */
	private boolean isCanCharge;

	private int MIN_PASSWORD_LEN = 6;

	private CheckBox check;
	
	/**
	 * Watches the root layout for the soft keyboard; its close callback reformats the typed card
	 * number.
	 */
	private SoftIputCheck mSoftIputCheck;

	/**
	 * Runs when the keyboard closes. It strips spaces from the card number, writes it back in the
	 * spaced form from CommonUtils.blankCardNo, shows the bank name looked up from the bare
	 * digits, and puts the cursor at the end so further typing appends.
	 */
	protected void doAfterBankCardInputOver() {
		String cardNo = do_card_num.getText().toString();
		if (cardNo == null || cardNo.length() == 0)
			return;
		cardNo = cardNo.trim().replaceAll(" ", "");
		do_card_num.setText(CommonUtils.blankCardNo(cardNo));
		do_bank_name.setText(BankCardUtil.BankUtil.getNameOfBank(cardNo));
		do_card_num.setSelection(CommonUtils.blankCardNo(cardNo).length());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The click override is empty, so picking a bank from this helper's list changes nothing
		// here; its list is opened from the supported-banks link.
		bankUtil = new BankUtil(this) {

			@Override
			public void click(BankBean2 bd) {

			}
		};
		super.onCreate(savedInstanceState);
		NavigationBar ab = ViewUtil.initActionBar(this, "");
		ab.addLeftBackView();
		ab.setTitle("我要充值");
		setContentView(R.layout.do_charge);
		mSoftIputCheck = new SoftIputCheck(this,
				R.id.root) {
			@Override
			public void open() {

			}

			@Override
			public void close() {
				// Reformatting waits for the keyboard to close rather than running on every
				// keystroke.
				doAfterBankCardInputOver();
			}
		};

		initView();

		// Shows the progress dialog and requests the auth check; mCheckAuthListner cancels the
		// dialog when the reply comes.
		OnRefreshListener();
	}

	@Override
	protected void regListener() {
		// Every listener registered here is removed in unRegListener, so the two lists must stay
		// paired.
		super.regListener();
		MessageCenter.getInstance().registListener(mRechargeResponseListner);
		MessageCenter.getInstance().registListener(mCheckAuthListner);
		MessageCenter.getInstance().registListener(bankUtil.getQueryBankListListener());
		MessageCenter.getInstance().registListener(mWhiteListUserListner);
	}

	/**
	 * @category 属性初始化
	 */
	@Override
	public void initView() {
		check = (CheckBox) findViewById(R.id.check);
		findViewById(R.id.protocol).setOnClickListener(this);
		findViewById(R.id.do_camera).setOnClickListener(this);
		hint_num = (TextView) findViewById(R.id.hint_num);
		findViewById(R.id.do_next).setOnClickListener(this);
		do_account_left = (TextView) findViewById(R.id.do_account_left);
		do_bank_input = (TextView) findViewById(R.id.do_bank_input);
		do_paynum_lay = findViewById(R.id.do_paynum_lay);
		do_income = (TextView) findViewById(R.id.do_income);
		do_bank_input = (TextView) findViewById(R.id.do_bank_input);
		do_bank_name = (TextView) findViewById(R.id.do_bank_name);
		do_card_num = (EditText) findViewById(R.id.do_card_num);
		do_next = (TextView) findViewById(R.id.do_next);
		do_support_bank = (TextView) findViewById(R.id.do_support_bank);
		do_support_bank.setOnClickListener(this);
		do_will_num = (EditText) findViewById(R.id.do_will_num);
		do_bindcard_lay = findViewById(R.id.do_bindcard_lay);
		check_layout = findViewById(R.id.check_layout);
		// Hidden by default; the status switch below decides whether it shows.
		do_bindcard_lay.setVisibility(View.GONE);
		do_card_hint = (TextView) findViewById(R.id.do_card_hint);

		// Every edit of the amount refreshes the labels and trims extra decimals through
		// updatePayNumLay.
		do_will_num.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				updatePayNumLay();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Next is enabled only while the protocol box is checked.
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					do_next.setEnabled(true);
				} else {
					do_next.setEnabled(false);
				}
			}
		});

		// Statuses 1 to 3 show the card-entry block and hide the amount block and protocol check.
		// Status 4 does the reverse and leaves check_layout as inflated. Any other status keeps
		// the layout defaults.
		switch (Login.getInstance().getmUser().getStatus()) {
		case 1:
		case 2:
		case 3:
			do_paynum_lay.setVisibility(View.GONE);
			do_bindcard_lay.setVisibility(View.VISIBLE);
			check_layout.setVisibility(View.GONE);
			break;
		case 4:
			do_bindcard_lay.setVisibility(View.GONE);
			do_paynum_lay.setVisibility(View.VISIBLE);
			break;
		}

	}
	
	

	void OnRefreshListener() {
		getDialog().show();
		MessageCenter.getInstance().sendMessage(new ChargeCheckAuthRequest());
	}

	public void onClick(View v) {
		String url;
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.protocol:
			// Protocol page URL is the server address plus the user's token as a query parameter.
			url = AppConfig.getSerVerIp() + "/common/getProtocolPage" + "?"
					+ "token=" + Login.getInstance().getToken();
			MessageCenter.getInstance().sendMessage(
					new JumpToWebMessage(this, url));
			break;
		case R.id.do_next:
			try {
				// Limits arrive as strings in cardInfo. If cardInfo is still null or a limit fails
				// to parse, the catch stops only on a zero amount, so a nonzero amount goes on to
				// the isCanCharge check. With a minimum of 100, an amount of 50 shows the minimum
				// toast and stops.
				if (getUserCheckedNum()<Double.parseDouble(cardInfo.getMinInterval())) {
					ViewUtil.showToast(this, "最低充值金额为"+cardInfo.getMinIntervalShow());
					break;
				}
				if (getUserCheckedNum()>Double.parseDouble(cardInfo.getMaxInterval())) {
					ViewUtil.showToast(this, "最高充值额度为"+cardInfo.getMaxIntervalShow());
					break;
				}
			} catch (Exception e) {
				if(getUserCheckedNum()==0){
				ViewUtil.showToast(this, "请填写充值金额");
				break;
				}
			}
			if (!isCanCharge) {
				ViewUtil.showToast(this, errorMessage);
				break;
			}
			// Statuses below 4 must give a card number that CommonUtils.checkBankCardNo accepts
			// and must accept the protocol. The number is then stored without spaces.
			if (Login.getInstance().getmUser().getStatus() < 4) {
				if (!CommonUtils.checkBankCardNo(do_card_num.getText()
						.toString().trim().replace(" ", ""))) {
					ViewUtil.showToast(this, "请输入正确的银行卡号");
					break;
				}
				if (!check.isChecked()) {
					ViewUtil.showToast(context,
							getString(R.string.chongzhi_error_protocol_nocheck));
					break;
				}
				input.setCardNo(do_card_num.getText().toString().trim()
						.replace(" ", ""));

			}
			// Stored as the double's string form, so typing 100 stores "100.0".
			input.setChargeAmount(getUserCheckedNum() + "");

			switch (Login.getInstance().getmUser().getStatus()) {
			case 1:
			case 2:
			case 3:
				intent.setClass(this, ChargeWithoutCardStep1.class);
				intent.putExtra("data", input);
				startActivity(intent);
				break;
			case 4:
				getDialog().show();
				// Whether the user is whitelisted decides the next dialog; the reply is handled in
				// onResponsed.
				MessageCenter.getInstance().sendMessage(
						new WhiteListUserRequest(Login.getInstance()));
				
				// Analytics event records the user, the card on file (empty before an auth reply),
				// the amount and the payment way.
				HashMap<String, String> map = new HashMap<String, String>();
    			map.put("userid", String.valueOf(Login.getInstance().getUserId()));
    			map.put("bankcardid", cardInfo == null ? "" : cardInfo.getCardNo());
    			map.put("amount", String.valueOf(getUserCheckedNum()));
    			map.put("way", "银行代扣");
    			MobclickAgent.onEvent(this, "dc_money_in", map);
				
				break;
			}

			break;
		case R.id.do_support_bank:
			bankUtil.init();
			break;
		case R.id.do_camera:
			final Intent scanIntent = new Intent(this, CardIOActivity.class);
			// card.io scan; the result comes back in onActivityResult under MY_SCAN_REQUEST_CODE.
			startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE);
			break;
		}
	}

	/**
	 * Pay-password dialog for whitelisted status-4 users. It shows the amount, and its confirm
	 * needs a non-empty password accepted by CommonUtils.isSixPassword. The RechargeRequest is
	 * tagged with this class name so the response listener handles only this screen's reply.
	 */
	private void showChargeDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View layout = LayoutInflater.from(this).inflate(R.layout.charge_dialog,
				null);
		builder.setView(layout);
		final AlertDialog dialog = builder.create();
		dialog.show();
		final TextView do_next = (TextView) layout.findViewById(R.id.do_next);
		final ImageButton cancel_btn = (ImageButton) layout
				.findViewById(R.id.cancel_btn);
		final TextView charge_amount = (TextView) layout
				.findViewById(R.id.charge_amount);
		charge_amount.setText(getUserCheckedNum() + "元");
		pay_password = (EditText) layout.findViewById(R.id.pay_password);
		TextView forget_password = (TextView) layout
				.findViewById(R.id.forget_password);
		do_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (TextUtils.isEmpty(pay_password.getText().toString().trim())) {
					ViewUtil.showToast(context, "请输入支付密码");
				} else if (!CommonUtils.isSixPassword(pay_password.getText()
						.toString().trim())) {
					// A rejected format opens a message whose confirm is handled in confirm(),
					// which jumps to the verify-code screen.
					showMsg(MSG_CODE_PAYPWD_UPDATE, false, getResources()
							.getString(R.string.paypwd_hint), getResources()
							.getString(R.string.paypwd_btn_ok));
				} else {
					input.setPayPwd(pay_password.getText().toString().trim());
					getDialog().show();
					MessageCenter.getInstance().sendMessage(
							new RechargeRequest(input, false, ChargeStep0.class
									.getName()));
				}
				
			}
		});
		forget_password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MessageCenter.getInstance().sendMessage(
						new JumpToVerifyCodeMessage(ChargeStep0.this, 3));

			}
		});
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	protected void confirm(int code) {
		super.confirm(code);
		// Only the pay-password message leads to the verify-code screen; other codes get just the
		// base handling.
		if (code == MSG_CODE_PAYPWD_UPDATE) {
			MessageCenter.getInstance().sendMessage(
					new JumpToVerifyCodeMessage(this, 3));
		}
	}

	/**
	 * Shown when the whitelist flag is not 1; submit opens InvestVerfiyActivity with jumpTag set
	 * to this class's simple name.
	 */
	private void showWhiteListDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View layout = LayoutInflater.from(this).inflate(
				R.layout.safe_upgrade_dialog, null);
		Button submit = (Button) layout.findViewById(R.id.submit);
		builder.setView(layout);
		builder.setCancelable(true);
		final AlertDialog dialog = builder.create();
		dialog.show();
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(ChargeStep0.this,
						InvestVerfiyActivity.class);
				intent.putExtra("jumpTag",
						ChargeStep0.class.getSimpleName());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void unRegListener() {
		super.unRegListener();
		MessageCenter.getInstance().unRegistListener(mRechargeResponseListner);
		MessageCenter.getInstance().unRegistListener(
				bankUtil.getQueryBankListListener());
		MessageCenter.getInstance().unRegistListener(mCheckAuthListner);
		MessageCenter.getInstance().unRegistListener(mWhiteListUserListner);
	}

	/**
	 * On success the reply becomes cardInfo and the labels are refreshed. On failure cardInfo is
	 * left as it was and only the error message and isCanCharge change.
	 */
	private final IListener<ChargeCheckAuthResponse> mCheckAuthListner = new IListener<ChargeCheckAuthResponse>() {
		private CustomDialog showHint;

		public void onEventMainThread(
				ChargeCheckAuthResponse loanInfoHttpResponseMessage) {
			onMessage(loanInfoHttpResponseMessage);
		}

		@Override
		public void onMessage(
				ChargeCheckAuthResponse loanInfoHttpResponseMessage) {
			getDialog().cancel();
			if (loanInfoHttpResponseMessage.isRequestSuccess()) {
				doInItAuth(loanInfoHttpResponseMessage);
			} else {
				ChargeStep0.this.errorMessage = loanInfoHttpResponseMessage
						.getErrorMessage();
				if(loanInfoHttpResponseMessage.getmEc().equals("M06002")){
					isCanCharge = false;
				}else{
					isCanCharge = true;
				}
			}
		}

		private void doInItAuth(
				ChargeCheckAuthResponse loanInfoHttpResponseMessage) {
			cardInfo = loanInfoHttpResponseMessage;
			isCanCharge = true;
			updateCardInfo();
		}
	};

	/**
	 * Replies whose tag is not this class name are ignored after the progress dialog is cancelled.
	 */
	private final IListener<RechargeResponse> mRechargeResponseListner = new IListener<RechargeResponse>() {
		public void onEventMainThread(
				RechargeResponse loanInfoHttpResponseMessage) {
			onMessage(loanInfoHttpResponseMessage);
		}

		@Override
		public void onMessage(
				RechargeResponse loanInfoHttpResponseMessage) {
			getDialog().cancel();
			if (loanInfoHttpResponseMessage.getTag().equals(
					ChargeStep0.class.getName())) {
				if (loanInfoHttpResponseMessage.isRequestSuccess()) {
					ViewUtil.showToast(ChargeStep0.this, "充值成功！");
					Intent intent = new Intent(ChargeStep0.this,
							ChargeResultActivity.class);
					// New balance is the logged-in cash plus the amount. "1,000.00元" plus "100.0"
					// gives BigDecimal 1100.00, then doubleValue 1100.0, shown as "1100.0元".
					intent.putExtra("INTENT_KEY_YUE",
							(new BigDecimal(Login.getInstance().getCash()
									.replace("元", "").replace(",", "").trim())
									.add(new BigDecimal(input
											.getChargeAmount().trim())).doubleValue() + "元"));
					intent.putExtra("INTENT_KEY_AMOUNT",
							Double.parseDouble(input.getChargeAmount()));
					intent.putExtra(
							"INTENT_KEY_SHOW_GOTO_INVEST",
							true);
					intent.putExtra("conponList",
							loanInfoHttpResponseMessage.getConponList());
					intent.putExtra("thirdList",
							loanInfoHttpResponseMessage.getThirdConponList());
					startActivity(intent);
					finish();
					
					HashMap<String, String> map = new HashMap<String, String>();
	    			map.put("userid", String.valueOf(Login.getInstance().getUserId()));
	    			map.put("type", "充值");
	    			// The issuccess value is "0" on this branch and "1" on the failure branch,
	    			// where result holds the error text.
	    			map.put("issuccess", "0");
	    			map.put("is_fingerprint_pay", "1");
	    			map.put("result", null);
	    				
	    			MobclickAgent.onEvent(ChargeStep0.this, "dc_input_paypwd", map);
				} else {
					ViewUtil.showToast(context, loanInfoHttpResponseMessage
							.getErrorMessage());
					
					HashMap<String, String> map = new HashMap<String, String>();
	    			map.put("userid", String.valueOf(Login.getInstance().getUserId()));
	    			map.put("type", "充值");
	    			map.put("issuccess", "1");
	    			map.put("is_fingerprint_pay", "1");
	    			map.put("result", loanInfoHttpResponseMessage.getErrorMessage());
	    				
	    			MobclickAgent.onEvent(ChargeStep0.this, "dc_input_paypwd", map);
				}
			}
		}
	};

	private String mErrorMessage;

	/**
	 * Both entry points forward to onResponsed.
	 */
	private final IListener<WhiteListUserResponse> mWhiteListUserListner = new IListener<WhiteListUserResponse>() {
		public final void onEvent(WhiteListUserResponse message) {
			onMessage(message);
		}

		@Override
		public void onMessage(WhiteListUserResponse message) {
			onResponsed(message);
		}
	};

	private void initData() {

		updatePayNumLay();

	}

	/**
	 * Returns 0.0 when the text is empty or not a number, so "" gives 0.0 and "12.5" gives 12.5.
	 */
	public double getUserCheckedNum() {
		double num = 0.0;
		try {
			num = Double.parseDouble(do_will_num.getText().toString().trim());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return num;
	}

	/**
	 * Refreshes the balance and amount labels. If more than two digits follow the point, the text
	 * is rewritten through ViewUtil.formatDouble. For "12.345", length 6 minus point index 2 is 4,
	 * above 3, so it is reformatted; "12.34" gives 3 and is kept.
	 */
	void updatePayNumLay() {
		do_account_left.setText(cash + "元");
		do_bank_input.setText(getUserCheckedNum() + "元");
		String will = do_will_num.getText().toString().trim();
		if (will.contains(".")) {
			int pointwhere = will.indexOf(".");
			if (will.length() - pointwhere > 3) {
				try {
					do_will_num.setText(ViewUtil.formatDouble(will));
					// Moves the cursor to the end after the rewrite so typing continues after the
					// last digit.
					do_will_num.setSelection(do_will_num.getText()
							.toString().length());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void onResume() {
		super.onResume();
		// Keyboard open/close detection starts on each resume.
		mSoftIputCheck.regestListener();
	}

	void updateCardInfo() {
		// Commas and the yuan sign are stripped before parsing, so "1,234.50元" becomes 1234.5.
		cash = Double.parseDouble(cardInfo.getCash().replace(",", "")
				.replace("元", ""));
		if (cardInfo != null) {
			System.out.println("wo dao zhe li");
			// Card hint shows the bank name and the last four digits of the stored card number.
			do_card_hint.setText(cardInfo.getBankName() + "(尾号"
					+ cardInfo.getCardNo().substring(cardInfo.getCardNo().length()-4) + ")");
			hint_num.setText("最低充值金额为"+cardInfo.getMinIntervalShow()+",最高充值金额为"+cardInfo.getMaxIntervalShow());
		}
		updatePayNumLay();
	}

	/**
	 * Accepts a trimmed password of at least MIN_PASSWORD_LEN characters and stores it in input;
	 * shorter ones show a toast and return false.
	 */
	boolean isPayPwdValid() {
		int passwordLen = pay_password.getText().toString().trim().length();
		boolean z;

		if (passwordLen < MIN_PASSWORD_LEN) {
			ViewUtil.showToast(this, R.string.invest_intputpwd_msg);
			z = false;
		} else {
			input.setPayPwd(pay_password.getText().toString().trim());
			z = true;
		}

		return z;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case MY_SCAN_REQUEST_CODE:
			// Scanned number is shown as returned and stored in input without spaces.
			if (data != null
					&& data.hasExtra("io.card.payment.scanResult")) {
				CreditCard scanResult = data
						.getParcelableExtra("io.card.payment.scanResult");
				String cardNo = scanResult.cardNumber;
				do_card_num.setText(cardNo);
				cardNo = cardNo.trim().replaceAll(" ", "");
				input.setCardNo(cardNo);
			}
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Dismisses the progress dialog, then posts the result handling to mHandler. A successful
	 * reply with whitelist flag 1 opens the password dialog, and any other flag opens the
	 * whitelist dialog. A failed reply shows its error message.
	 */
	protected void onResponsed(WhiteListUserResponse message) {
		getDialog().dismiss();
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (message.isRequestSuccess()) {
					if (message.getRechargeWhitelistFlag() == 1) {
						showChargeDialog();
					} else {
						showWhiteListDialog();
					}
				} else {
					mErrorMessage = message.getErrorMessage();
					ViewUtil.showToast(ChargeStep0.this, mErrorMessage);
				}

			}
		});

	}
	/**
	 * Request code that matches the card.io scan result in onActivityResult.
	 */
	private static final int MY_SCAN_REQUEST_CODE = 0;
}
