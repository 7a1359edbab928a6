/*
 * Runs the buyer's confirm-and-pay screen for a transferred loan, from a loan detail and bank card
 * info passed in by the caller. On create it registers the payment-result listeners and sends a
 * balance query and a charge-auth check. The balance reply sets the current cash and calls
 * initView, which compares it with amount plus fee to decide whether the account alone covers the
 * price or a card top-up (reCharge) is needed. Pressing the go button runs the agreement check and
 * a white-list request, whose reply opens either an upgrade dialog or the password dialog. A valid
 * password sends a lack-money or a normal purchase request, and the reply leads to the success
 * screen or an error toast.
 */
package com.cyderia.zz.zhuanrang;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.soltafen.dc.deviceagent.MobclickAgent;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.ZzProgressDialog;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.bean.zhuanrang.ZhuanRangDetailBean;
import com.cyderia.zz.bean.zhuanrang.ZhuanRangSubmitBean;
import com.cyderia.zz.bindcard.ChangeCardUtil;
import com.cyderia.zz.charge.InvestVerfiyActivity;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.ChargeCheckAuthRequest;
import com.cyderia.zz.message.http.ChargeCheckAuthResponse;
import com.cyderia.zz.message.http.HttpResponseMessage;
import com.cyderia.zz.message.http.QueryChargeHttpRequestMessage;
import com.cyderia.zz.message.http.QueryChargeHttpResponseMessage;
import com.cyderia.zz.message.http.UserBankcardInfoResponse;
import com.cyderia.zz.message.http.WhiteListUserRequest;
import com.cyderia.zz.message.http.WhiteListUserResponse;
import com.cyderia.zz.message.http.ZhuanRangLackMoneyRequest;
import com.cyderia.zz.message.http.ZhuanRangLackMoneyResponse;
import com.cyderia.zz.message.http.ZhuanRangNormalRequest;
import com.cyderia.zz.message.http.ZhuanRangNormalResponse;
import com.cyderia.zz.message.http.ZhuanRangPayResponse;
import com.cyderia.zz.message.jump.JumpToVerifyCodeMessage;
import com.cyderia.zz.message.jump.JumpToWebMessage;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.util.ObjectIsNull;
import com.evveria.app.R;

import java.util.HashMap;

public class ZhuanRangBuyActivity extends BaseSimpleActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/** 确认支付 */
	private NavigationBar header;

	/** 转让的混度值 */
	private TextView amount_buy;
	/** 转让手续费 */
	private TextView commission;
	// 需要支付的金额
	private TextView total_pay;
	// 账户支出；
	private TextView account_pay;
	// 银行卡支出；
	private TextView bank_pay;

	// 密码
	private EditText pay_password;
	private CheckBox mCheckAgreement = null;
	private TextView invest_agreement_txt = null;
	private EditText invert_cod;

	private ZhuanRangDetailBean detail;
	private UserBankcardInfoResponse bankInfoResponse;
	private ScrollView mScrollView = null;
	private View mPlaceHoldKeyboardView = null;
	/**
	 * Position 0 and up: isCanPay is cleared only by a failed charge-auth check, and errorMessage
	 * then holds the text doSubmit shows instead of paying.
	 */
	private String investCode = null;
	private boolean isCanPay = true;

	private ZzProgressDialog dialog;
	private TextView bank_card_name;
	private RelativeLayout bank_pay_lay;
	private long mZhuanrangId;
	private String bankName;
	private String rearCardNo;
	private String payCash;
	private Button go;
	private String url; // 协议页面的链接地址
	private ChangeCardUtil mChangeCardUtil;

	private static final int MIN_PASSWORD_LEN = 6;
	private static final int PAYPWD_LOCK_IF_TIME_IS = 0;

	private ZhuanRangSubmitBean submitBean;
	/**
	 * Shortfall between the total price and the account cash; a positive value means the card must
	 * top up the difference, and this sign picks the lack-money path in every later step.
	 */
	private double reCharge;
	private LinearLayout islackcash_ll;
	private TextView currentcash_tv;
	private TextView recharge_tv;
	private TextView cardinfo_tv;
	private String currentCash;
	private TextView buy_amount;
	private CheckBox invest_check_agreement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuanrang_view);
		header = ViewUtil.initActionBar(this, "");
		header.setTitle("确认支付");
		header.addLeftBackView();

		// The caller must supply both extras; detail is read at once for the transfer id, and
		// bankInfoResponse is used by initView.
		detail = (ZhuanRangDetailBean) getIntent().getSerializableExtra(
				"content");
		bankInfoResponse = (UserBankcardInfoResponse) getIntent()
				.getSerializableExtra("bankInfoResponse");

		// The transfer id is reused as the bean's transId, the analytics loanid and the protocol
		// URL parameter.
		mZhuanrangId = detail.getTransLoan().getTransId();

		// 判断是否是邀请码过来的
		String mNeedInertCode = this.getIntent().getStringExtra("mNeedInertCode");
		// The invitation-code row is shown only when the extra is present and is exactly the
		// string true; any other value hides it.
		if (!ObjectIsNull.check(mNeedInertCode)
				&& mNeedInertCode.equals("true")) {
			findViewById(R.id.invert_lay).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.invert_lay).setVisibility(View.GONE);
		}

		submitBean = new ZhuanRangSubmitBean();
		// These three payment-result listeners stay registered until onDestroy, unlike the ones
		// added in regListener, which unRegListener removes.
		MessageCenter.getInstance().registListener(mZhuangDetailResponse);
		MessageCenter.getInstance().registListener(lackMoneyResponseListener);
		MessageCenter.getInstance().registListener(normalResponseListener);

		// 查询余额
		MessageCenter.getInstance().sendMessage(
				new QueryChargeHttpRequestMessage(
						ZhuanRangBuyActivity.class.getName()));
		MessageCenter.getInstance()
				.sendMessage(new ChargeCheckAuthRequest());
	}

	@Override
	protected void regListener() {
		super.regListener();
		MessageCenter.getInstance().registListener(mWhiteListUserListner);
		MessageCenter.getInstance().registListener(mCheckAuthListner);
		MessageCenter.getInstance().registListener(queryChargeResponseListener);
	}

	@Override
	protected void initView() {
		setText(R.id.zd_title, detail.getTitle());

		amount_buy = setText(
				R.id.amount_buy,
				String.format(
						getResources().getString(R.string.inverst_buy_num),
						ViewUtil.formatDouble(detail.getTransLoan().getAmount())));

		setText(R.id.charge,
				String.format(
						getResources().getString(R.string.inverst_buy_num),
						detail.getTransLoan().getBuyerCharge()));
		setText(
				R.id.all_to_pay,
				"￥"
						+ ViewUtil
								.formatDouble(detail.getTransLoan()
										.getBuyerCharge()
										+ detail.getTransLoan().getAmount()));
		// The same total as the label above, kept as a comma-free string; e.g. a formatted total
		// of 1,005.00 becomes 1005.00 so Double.parseDouble can read it.
		payCash = ViewUtil.formatDouble(detail.getTransLoan().getBuyerCharge()
				+ detail.getTransLoan().getAmount());
		payCash= payCash.replace(",","");
		invert_cod = (EditText) findViewById(R.id.invert_cod);
		mCheckAgreement = (CheckBox) findViewById(R.id.invest_check_agreement);
		invest_agreement_txt = (TextView) findViewById(R.id.invest_agreement_txt);
		mCheckAgreement.setOnCheckedChangeListener(this);
		invest_agreement_txt.setOnClickListener(this);
		mScrollView = (ScrollView) findViewById(R.id.invest_scroll);
		mPlaceHoldKeyboardView = findViewById(R.id.invest_placeholdkeyboard);

		islackcash_ll = (LinearLayout) findViewById(R.id.islackcash_ll);
		currentcash_tv = (TextView) findViewById(R.id.currentcash_tv);
		recharge_tv = (TextView) findViewById(R.id.recharge_tv);
		cardinfo_tv = (TextView) findViewById(R.id.cardinfo_tv);

		// Depends on currentCash having been set by the balance reply first. E.g. payCash 1005.00
		// and currentCash 600.00 give reCharge 405.0, so the lack-cash panel shows 600.00 from the
		// account and 405.00 from the card.
		reCharge = Double.parseDouble(payCash)
				- Double.parseDouble(currentCash);

		bankName = bankInfoResponse.getBankName();
		String cardNo = bankInfoResponse.getCardNo();
		// Keeps the last four digits for display; the card number must have at least four
		// characters, or substring throws.
		rearCardNo = cardNo.substring(cardNo.length() - 4);

		if (reCharge > 0) {
			islackcash_ll.setVisibility(View.VISIBLE);
			currentcash_tv.setText("￥" + currentCash);
			recharge_tv.setText("￥" + ViewUtil.formatDouble(reCharge));
			cardinfo_tv.setText(this.bankName + "(" + "尾号" + rearCardNo + ")：");
		} else {
			islackcash_ll.setVisibility(View.GONE);
		}

		go = (Button) findViewById(R.id.by_go);
		go.setOnClickListener(this);
		invest_check_agreement = (CheckBox) findViewById(R.id.invest_check_agreement);
		invest_check_agreement.setOnCheckedChangeListener(this);

		findViewById(R.id.invest_agreement_txt).setOnClickListener(this);
		findViewById(R.id.invest_check_zhuanrang).setOnClickListener(this);
		findViewById(R.id.invest_check_zhuanrang_rule).setOnClickListener(this);

		dialog = ViewUtil.getProgressDialog(this);
	}

	View getCheckAgreementView() {
		return mCheckAgreement;
	}

	View getInvestAgreementTxtView() {
		return invest_agreement_txt;
	}

	/**
	 * Fills the shared submit bean just before a purchase request. The recharge amount and channel
	 * 2 are set only when there is a shortfall, with the amount stripped of commas the same way as
	 * payCash.
	 */
	private void updateBean() {
		submitBean.setPayPassport(getPayPwd());
		submitBean.setTransId(mZhuanrangId + "");

		if (reCharge > 0) {
			submitBean.setRechgAmount(ViewUtil.formatDouble(reCharge).replace(",", ""));
			submitBean.setTransChannel("2");
		}
	}

	/**
	 * Reads the password field of the pay dialog, so this works only after showZhuanRangPayDialog
	 * has assigned pay_password.
	 */
	private String getPayPwd() {
		return pay_password.getText().toString().trim();
	}

	@Override
	protected void unRegListener() {
		super.unRegListener();
		MessageCenter.getInstance().unRegistListener(mWhiteListUserListner);
		MessageCenter.getInstance().unRegistListener(mCheckAuthListner);
		MessageCenter.getInstance().unRegistListener(queryChargeResponseListener);
	}

	/**
	 * Left empty, so the system back key does not close this screen; the header's back view is the
	 * exit added in onCreate.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * True when the trimmed password has at least MIN_PASSWORD_LEN (6) characters.
	 */
	boolean isPayPwdValid() {
		return pay_password.getText().toString().trim().length() >= MIN_PASSWORD_LEN ? true
				: false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		MessageCenter.getInstance().unRegistListener(mZhuangDetailResponse);
		MessageCenter.getInstance().unRegistListener(lackMoneyResponseListener);
		MessageCenter.getInstance().unRegistListener(normalResponseListener);
		MessageCenter.getInstance().unRegistListener(queryChargeResponseListener);
	}

	boolean checkAgree() {
		// 判断是否同意协议
		boolean ret = true;
		// Looks up the same agreement checkbox that initView stored in mCheckAgreement.
		CheckBox check_agreement = (CheckBox) findViewById(R.id.invest_check_agreement);
		if (!check_agreement.isChecked()) {
			ViewUtil.showToast(this, "您必须同意转让协议才可发起转让");
			ret = false;
		}
		return ret;
	}

	/**
	 * Runs when the go button is pressed. A failed charge-auth check blocks it with its stored
	 * message. Otherwise, once the agreement is ticked, it shows the progress dialog, sends the
	 * white-list request (the pay dialog opens only from that reply) and logs an analytics event.
	 */
	void doSubmit() {
		if (!isCanPay) {
			ViewUtil.showToast(this, errorMessage);
		} else {
			if (checkAgree()) {
				getDialog().show();
				MessageCenter.getInstance().sendMessage(
						new WhiteListUserRequest(Login.getInstance()));

				final HashMap<String, String> map = new HashMap<String, String>();
				map.put("userid", String.valueOf(Login.getInstance()
						.getUserId()));
				map.put("istrans", "0");
				map.put("loanid", String.valueOf(mZhuanrangId));
				map.put("loanname", detail.getTitle());
				map.put("amount",
						ViewUtil.formatDouble(detail.getTransLoan().getAmount()));

				// HashMap accepts null values, so these keys are sent with no value.
				map.put("couponid", null);
				map.put("coupontype", null);
				map.put("invitation_code", invert_cod.getText().toString().trim());

				MobclickAgent.onEvent(this, "dc_loan_investor", map);
			}
		}
	}
	/**
	 * Builds the password dialog and points the pay_password, bank and amount fields at its views;
	 * initDialogData must run after these lookups because it writes into them.
	 */
	private void showZhuanRangPayDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View layout = LayoutInflater.from(this).inflate(
				R.layout.zhuanrang_pay_dialog, null);

		final ImageView cancel_btn = (ImageView) layout
				.findViewById(R.id.cancel_btn);
		final Button do_next = (Button) layout.findViewById(R.id.do_next);
		bank_card_name = (TextView) layout.findViewById(R.id.bank_card_name);
		pay_password = (EditText) layout.findViewById(R.id.pay_password);
		final TextView forget_password = (TextView) layout
				.findViewById(R.id.forget_password);
		bank_pay_lay = (RelativeLayout) layout.findViewById(R.id.bank_pay_lay);
		buy_amount = (TextView) layout.findViewById(R.id.buy_amount);
		commission = (TextView) layout.findViewById(R.id.commission);
		total_pay = (TextView) layout.findViewById(R.id.total_pay);
		account_pay = (TextView) layout.findViewById(R.id.account_pay);
		bank_pay = (TextView) layout.findViewById(R.id.bank_pay);
		initDialogData();
		builder.setView(layout);
		builder.setCancelable(true);
		final AlertDialog dialog = builder.create();
		dialog.show();

		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		forget_password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MessageCenter.getInstance().sendMessage(
						new JumpToVerifyCodeMessage(ZhuanRangBuyActivity.this,
								3));
			}
		});
		do_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Three outcomes: an empty password gives a toast; one that CommonUtils does not
				// accept as a six-digit password opens a message whose confirm leads to the reset
				// flow; anything else sends the purchase request.
				if (TextUtils.isEmpty(pay_password.getText().toString()
						.trim())) {
					ViewUtil.showToast(context, "请输入支付密码");
				} else {
					if (!CommonUtils.isSixPassword(pay_password.getText()
							.toString().trim())) {

						ZhuanRangBuyActivity.this.showMsg(MSG_CODE_PAYPWD_UPDATE, 
								false, getResources().getString(R.string.paypwd_hint),
								getResources().getString(R.string.paypwd_btn_ok));
					} else {
						updateBean();
						// The local pay dialog shadows the progress-dialog field of the same
						// name, so the field is reached through the activity.
						ZhuanRangBuyActivity.this.dialog.show();
						// The request type follows the sign of reCharge, matching the recharge
						// fields that updateBean set in the bean.
						if (reCharge > 0) {
							ZhuanRangLackMoneyRequest lackMoneyRequest = new ZhuanRangLackMoneyRequest(submitBean);
							MessageCenter.getInstance().sendMessage(lackMoneyRequest);
						} else {
							ZhuanRangNormalRequest normalRequest = new ZhuanRangNormalRequest(submitBean);
							MessageCenter.getInstance().sendMessage(normalRequest);
						}
					}
				}
			}
		});
	}

	@Override
	protected void confirm(int code) {
		super.confirm(code);

		// Confirming the weak-password message started by the pay dialog jumps to the same
		// verify-code flow as the forget-password link.
		if (code == ZhuanRangBuyActivity.MSG_CODE_PAYPWD_UPDATE) {
			MessageCenter.getInstance().sendMessage(
					new JumpToVerifyCodeMessage(this, 3));
		}
	}

	/**
	 * Splits the total between account and card. With a shortfall the account pays all current
	 * cash and the card pays reCharge; otherwise the account pays the full payCash, the card shows
	 * 0, and the card row is hidden.
	 */
	private void initDialogData() {
		buy_amount.setText(ViewUtil.formatDouble(detail.getTransLoan()
				.getAmount())
				+ "元");
		commission.setText(ViewUtil.formatDouble(detail.getTransLoan()
				.getBuyerCharge())
				+ "元");
		total_pay.setText(ViewUtil.formatDouble(detail.getTransLoan()
				.getBuyerCharge() + detail.getTransLoan().getAmount()) + "元");
		if (reCharge > 0) {
			account_pay.setText(ViewUtil.formatDouble(currentCash) + "元");
			bank_pay.setText(ViewUtil.formatDouble(reCharge) + "元");
			bank_pay_lay.setVisibility(View.VISIBLE);
		} else {
			account_pay.setText(ViewUtil.formatDouble(payCash) + "元");
			bank_pay.setText(ViewUtil.formatDouble(0.0) + "元");
			bank_pay_lay.setVisibility(View.GONE);
		}

		bank_card_name.setText(bankName + "尾号" + rearCardNo);
	}

	/**
	 * Shown instead of the pay dialog when the user is not on the recharge white list but needs a
	 * top-up; its button opens InvestVerfiyActivity and tags the jump with this class's simple
	 * name.
	 */
	private void showWhiteListUserDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View layout = LayoutInflater.from(this).inflate(
				R.layout.safe_upgrade_dialog, null);

		final Button submit = (Button) layout.findViewById(R.id.submit);

		builder.setView(layout);
		builder.setCancelable(true);
		final AlertDialog dialog = builder.create();
		dialog.show();

		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(ZhuanRangBuyActivity.this,
						InvestVerfiyActivity.class);
				intent.putExtra("jumpTag",
						ZhuanRangBuyActivity.class.getSimpleName());
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.by_go:
			doSubmit();
			break;

		case R.id.invest_agreement_txt: // 服务协议
			// Each agreement link builds its page address from the configured server base and
			// opens it in the in-app web view; the transfer protocol link adds the transfer id as
			// a query parameter.
			url = AppConfig.getSerVerIp() + "/common/getSSOPage";

			MessageCenter.getInstance().sendMessage(
					new JumpToWebMessage(this, url, "服务协议"));
			break;

		case R.id.invest_check_zhuanrang: // 债权转让交易协议
			url = AppConfig.getSerVerIp()
					+ "/transLoan/getTransProtocol?transId=" + mZhuanrangId;
			MessageCenter.getInstance().sendMessage(
					new JumpToWebMessage(this, url, "个人债权转让交易协议"));
			break;

		case R.id.invest_check_zhuanrang_rule: // 债权转让交易规则
			url = AppConfig.getSerVerIp() + "/transLoan/getTransRule";
			MessageCenter.getInstance().sendMessage(
					new JumpToWebMessage(this, url, "个人债权转让交易规则"));
			break;

		default:
			break;
		}
	}

	/**
	 * Handles the ZhuanRangPayResponse result. On a bad password the attempts left are getPayNum
	 * minus getErrorCount, e.g. 5 allowed and 3 used shows 2 left, while 5 and 5 gives 0 and the
	 * lock message.
	 */
	private void investResponsed(ZhuanRangPayResponse msg) {
		dialog.cancel();
		if (msg == null) {
			ViewUtil.showToast(this, R.string.local_unknown);

		} else {
			if (msg.isRequestSuccess()) {

				ViewUtil.showToast(this, "受让成功");
				Intent inent = new Intent(this, ZhuanRangSucessActivity.class);
				inent.putExtra("name", detail.getTitle());
				// Passes the displayed amount text, as formatted by initView, to the success
				// screen.
				inent.putExtra("num", amount_buy.getText().toString());
				startActivity(inent);

			} else {

				if (msg.isPayPwdInvalid()) {
					int errorCount = msg.getErrorCount();
					int canErrorTotal = msg.getPayNum();
					int leftTime = canErrorTotal - errorCount;
					if (leftTime > 0) {
						String message = getString(
								R.string.local_login_invalid_paypwd, leftTime);
						ViewUtil.showToast(this, message);
					} else {
						ViewUtil.showToast(this, "支付密码输入次数过多，您的密码已被锁定，请联系客服解锁");
					}
				} else if (msg.isNotEnoughMoney()) {
					ViewUtil.showToast(this, "余额不足，请充值");
				} else {
					ViewUtil.showToast(this, msg.getErrorMessage());
				}
			}
		}

	}

	/**
	 * Shared by the normal and the lack-money responses, since both are HttpResponseMessage.
	 * Success opens the success screen; both outcomes log dc_input_paypwd, with issuccess set to 0
	 * on success and 1 on failure, and the error text as result.
	 */
	private void parseResponse(HttpResponseMessage message) {
		dialog.dismiss();
		if (message == null) {
			ViewUtil.showToast(this, R.string.local_unknown);

		} else {
			if (message.isRequestSuccess()) {
				ViewUtil.showToast(this, "受让成功");
				Intent inent = new Intent(this, ZhuanRangSucessActivity.class);
				inent.putExtra("name", detail.getTitle());
				inent.putExtra("num", amount_buy.getText().toString());
				startActivity(inent);

				final HashMap<String, String> map = new HashMap<String, String>();
				map.put("userid", String.valueOf(Login.getInstance()
						.getUserId()));
				map.put("type", "转让");
				map.put("issuccess", "0");
				map.put("is_fingerprint_pay", "1");
				map.put("result", null);

				MobclickAgent.onEvent(this, "dc_input_paypwd", map);
			} else {
				ViewUtil.showToast(this, message.getErrorMessage().toString());
				final HashMap<String, String> map = new HashMap<String, String>();
				map.put("userid", String.valueOf(Login.getInstance()
						.getUserId()));
				map.put("type", "转让");
				map.put("issuccess", "1");
				map.put("is_fingerprint_pay", "1");
				map.put("result", message.getErrorMessage());

				MobclickAgent
						.onEvent(ZhuanRangBuyActivity.this, "dc_input_paypwd", map);
			}
		}
	}

	// 传递异步请求返回广播
	private final IListener<ZhuanRangPayResponse> mZhuangDetailResponse = new IListener<ZhuanRangPayResponse>() {

		// Each listener's onEventMainThread only forwards to onMessage, so the handling lives in
		// one place whichever entry point the message center uses.
		public void onEventMainThread(ZhuanRangPayResponse msg) {
			onMessage(msg);
		}

		@Override
		public void onMessage(ZhuanRangPayResponse msg) {
			investResponsed(msg);
		}
	};

	private final IListener<ZhuanRangNormalResponse> normalResponseListener = new IListener<ZhuanRangNormalResponse>() {

		public void onEventMainThread(ZhuanRangNormalResponse msg) {
			onMessage(msg);
		}

		@Override
		public void onMessage(ZhuanRangNormalResponse message) {
			parseResponse(message);
		}
	};

	private final IListener<ZhuanRangLackMoneyResponse> lackMoneyResponseListener = new IListener<ZhuanRangLackMoneyResponse>() {

		public void onEventMainThread(ZhuanRangLackMoneyResponse msg) {
			onMessage(msg);
		}

		@Override
		public void onMessage(ZhuanRangLackMoneyResponse message) {
			parseResponse(message);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		updateGotoInvestButtonStatus(isChecked);
	}

	/**
	 * Called for every checked change from the agreement checkbox; the method body is empty.
	 */
	void updateGotoInvestButtonStatus(boolean isChecked) {
	}

	private final IListener<WhiteListUserResponse> mWhiteListUserListner = new IListener<WhiteListUserResponse>() {

		public void onEventMainThread(WhiteListUserResponse whiteListUserResponse) {
			onMessage(whiteListUserResponse);
		}

		@Override
		public void onMessage(WhiteListUserResponse message) {
			onResponsed(message);
		}
	};

	/**
	 * Chooses the next dialog from the white-list reply. Flag 0 with reCharge 405 opens the
	 * upgrade dialog; flag 0 with no shortfall, or any other flag, opens the pay dialog; a failed
	 * request only shows its error.
	 */
	protected void onResponsed(WhiteListUserResponse message) {
		getDialog().dismiss();
		if (message.isRequestSuccess()) {
			if (0 == message.getRechargeWhitelistFlag()) {
				if (reCharge > 0)
					showWhiteListUserDialog();
				else
					showZhuanRangPayDialog();
			} else {
				showZhuanRangPayDialog();
			}
		} else {
			String errorMessage = message.getErrorMessage();
			ViewUtil.showToast(this, errorMessage);
		}
	}

	private String errorMessage = "";

	private final IListener<ChargeCheckAuthResponse> mCheckAuthListner = new IListener<ChargeCheckAuthResponse>() {

		public void onEventMainThread(ChargeCheckAuthResponse loanInfoHttpResponseMessage) {
			onMessage(loanInfoHttpResponseMessage);
		}

		@Override
		public void onMessage(ChargeCheckAuthResponse loanInfoHttpResponseMessage) {

			getDialog().cancel();
			// On success only the stored cash text is replaced with 元 removed; isCanPay keeps its
			// last value, and reCharge is not recomputed here, since only initView does that.
			if (loanInfoHttpResponseMessage.isRequestSuccess()) {
				try {
					if (!CommonUtils.isNull(loanInfoHttpResponseMessage.getCash())) {
						currentCash = loanInfoHttpResponseMessage.getCash().replaceAll("元", "").replace("", "");
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				errorMessage = loanInfoHttpResponseMessage.getErrorMessage();
				// Payment is blocked only when the lack-cash panel is visible and the error code
				// is M06002; any other failure re-allows payment, with the message kept for
				// display.
				if (islackcash_ll != null && islackcash_ll.getVisibility() == View.VISIBLE && loanInfoHttpResponseMessage.getmEc().equals("M06002") ) {
					isCanPay = false;
				} else {
					isCanPay = true;
				}
			}
		}
	};
	
	private final IListener<QueryChargeHttpResponseMessage> queryChargeResponseListener = new IListener<QueryChargeHttpResponseMessage>() {

		public void onEventMainThread(QueryChargeHttpResponseMessage response) {
			onMessage(response);
		}

		@Override
		public void onMessage(QueryChargeHttpResponseMessage response) {
			if (ZhuanRangBuyActivity.class.getName().equals(response.getTag())) {
				queryChargeResponsed(response);
			}
		}
	};
	
	/**
	 * On success it stores a comma-free, 元-free cash value for parsing, keeps the raw formatted
	 * cash in Login, and then calls initView, so the screen is filled only after this reply.
	 */
	private void queryChargeResponsed(QueryChargeHttpResponseMessage msg) {
		getProgressdialog().cancel();
		if (msg == null) {
			ViewUtil.showToast(this, R.string.local_unknown);

		} else {
			if (msg.isRequestSuccess()) {
				currentCash = msg.getQueryCharge().getCash().replace(",", "").replace("元", "");

				Login.getInstance().setCash(msg.getQueryCharge().getCash());
				initView();
			} else {
				ViewUtil.showToast(this, msg.getErrorMessage());
			}
		}
	}
}
