/*
 * Binds the card carried in the "data" ChargeInput and charges it in one request, after collecting
 * a phone number, a bank choice, an SMS code and a payment password of at least six characters.
 * The ChargeInput is the shared state: the bank picker writes its bank code, and the SMS response
 * writes the phone token, customer id and merchant order id. The do_next click then writes the
 * phone, code and password and sends a RechargeRequest. Responses arrive through listeners
 * registered on MessageCenter, and a code request must succeed before payment is accepted. A Timer
 * drives the resend countdown by posting to the handler.
 */
package com.cyderia.zz.charge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.soltafen.dc.deviceagent.MobclickAgent;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.bean.charge.ChargeInput;
import com.cyderia.zz.bean.doInvest.BankBean2;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.doinvest.BankUtil;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.RechargeRequest;
import com.cyderia.zz.message.http.RechargeResponse;
import com.cyderia.zz.message.http.SendVerCodeMsgRequest;
import com.cyderia.zz.message.http.SendVerCodeMsgResponse;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.ui.paypwd.PayPwdKeyboard;
import com.evveria.app.R;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 短信验证并绑定银行卡进行充值
 */
public class ChargeWithoutCardStep2 extends BaseSimpleActivity implements View.OnClickListener {
	private ScrollView scroller;
	//手机号
	private EditText pay_mobile;
	//开户行
	private TextView pay_bankname;
	//获取验证码
	private TextView pay_gotsms;
	//输入验证码
	private EditText pay_vcode;

	/**
	 * Minimum length accepted by isPayPwdValidWithToast; a shorter password gets a toast and
	 * blocks the charge request.
	 */
	private int MIN_PASSWORD_LEN = 6;
	private TextView pay_cardhoder;

	private TextView pay_cardno;

	private TextView pay_idcard;

	private TextView pay_chargenum;
	//密码键盘
	private PayPwdKeyboard mPayPwdKeyboard;
	//投资密码
	private EditText pay_pass;

	private BankUtil bu;

	/**
	 * Resend countdown state: the SMS listener creates the timer, its task decrements seconds off
	 * the UI thread and only posts handler messages, and onDestroy cancels it.
	 */
	private Timer timer = null;
	private int seconds = 120;

	//充值数据
	private ChargeInput payData;

	@Override
	protected void regListener() {
		super.regListener();
		// Also registers the bank-list listener owned by bu, so the picker opened from
		// pay_bankname can receive its list; unRegListener removes the same three listeners.
		MessageCenter.getInstance().registListener(bu.getQueryBankListListener());
		MessageCenter.getInstance().registListener(getSmsListener);
		MessageCenter.getInstance().registListener(doPayResponseListener);

	}

	@Override
	protected void unRegListener() {
		super.unRegListener();
		MessageCenter.getInstance().unRegistListener(bu.getQueryBankListListener());
		MessageCenter.getInstance().unRegistListener(getSmsListener);
		MessageCenter.getInstance().unRegistListener(doPayResponseListener);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// bu is assigned before super.onCreate because regListener dereferences it. Its click
		// callback stores the chosen bank code in payData, which both button checks require, and
		// shows the bank name that the SMS request later sends.
		bu = new BankUtil(this) {
			@Override
			public void click(BankBean2 bd) {
				payData.setBankCode(bd.getBankCode() + "");
				pay_bankname.setText(bd.getBankName());
			}
		};
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_bindcard);
		// The launching activity must pass a ChargeInput under "data"; initView reads its card
		// number, id number, name and amount right away.
		payData = (ChargeInput) getIntent().getSerializableExtra("data");
		initView();
		// what 1 refreshes the countdown label and what 2 re-enables the code button once the
		// timer has run out; the timer thread only posts these codes, so the views are touched on
		// this handler's thread.
		mHander = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 1:
						pay_gotsms.setText(seconds + "秒后重发");
						break;
					case 2:
						//获取验证码按钮
						pay_gotsms.setEnabled(true);
						pay_gotsms.setText("重发验证码");
						break;
				}

			}

		};

	}

	@Override
	protected void initView() {
		super.initView();
		NavigationBar ab = ViewUtil.initActionBar(this, "绑定银行卡");
		ab.addLeftBackView();
		ab.setTitle("绑定银行卡并充值");
		pay_gotsms = (TextView) findViewById(R.id.pay_gotsms);
		pay_gotsms.setOnClickListener(this);
		pay_cardhoder = (TextView) findViewById(R.id.pay_cardhoder);
		pay_idcard = (TextView) findViewById(R.id.pay_idcard);
		pay_chargenum = (TextView) findViewById(R.id.pay_chargenum);
		pay_mobile = (EditText) findViewById(R.id.pay_mobile);
		pay_vcode = (EditText) findViewById(R.id.pay_vcode);
		pay_bankname = (TextView) findViewById(R.id.pay_bankname);
		pay_bankname.setOnClickListener(this);
		pay_cardno = (TextView) findViewById(R.id.pay_cardno);
		pay_cardno.setText(payData.getCardNo());
		findViewById(R.id.do_next).setOnClickListener(this);
		pay_cardhoder.setText(payData.getRealName());

		String cardno = payData.getCardNo();

		// Masks the card as its first six digits, six asterisks and its last four, so
		// 1234567890123456 becomes 123456******3456; a number shorter than six characters makes
		// substring throw.
		pay_cardno.setText(cardno.substring(0, 6) + "******"
				+ cardno.substring((cardno.length() - 4)));

		String idcard = payData.getIdNo();
		// Keeps the first and last characters of the id number with nineteen asterisks between
		// them; an empty id number makes this throw.
		pay_idcard.setText(idcard.subSequence(0, 1) + "*******************"
				+ idcard.substring(idcard.length() - 1, idcard.length()));

		pay_chargenum.setText(payData.getChargeAmount());

		pay_pass = (EditText) findViewById(R.id.pay_pass);

		scroller = (ScrollView) findViewById(R.id.scroller);
		//初始化密码键盘
		mPayPwdKeyboard = new PayPwdKeyboard(this, pay_pass);
		//设置跟随滚动
		mPayPwdKeyboard.setScrollView(this.scroller);


		CheckBox showpass = (CheckBox) findViewById(R.id.showpass);
		showpass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checked means show: setPwdHide gets the inverse, so ticking the box reveals the
				// password.
				mPayPwdKeyboard.setPwdHide(!isChecked);
			}
		});

	}

	boolean isPayPwdValidWithToast() {
		// Length is taken from the keyboard's stored password, not from pay_pass text; 5
		// characters fail and 6 pass.
		int passwordLen = mPayPwdKeyboard.getPayPwd().length();
		if (passwordLen < MIN_PASSWORD_LEN) {
			ViewUtil.showToast(ChargeWithoutCardStep2.this, R.string.invest_intputpwd_msg);
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.do_next://下一步，确认支付
				// Checks run in this order: phone, bank, code, then phone token. The token is set
				// only by a successful SMS response, so a typed code without a code request still
				// stops here.
				if (!CommonUtils.isMobileNO(pay_mobile.getText().toString()
						.trim())) {
					ViewUtil.showToast(ChargeWithoutCardStep2.this, "请输入正确的手机号码");
					return;
				}
				if (CommonUtils.isNull(payData.getBankCode())) {
					ViewUtil.showToast(ChargeWithoutCardStep2.this, "请选择银行");
					return;
				}
				if (CommonUtils.isNull(pay_vcode.getText().toString().trim())) {
					ViewUtil.showToast(ChargeWithoutCardStep2.this, "请输入短信验证码");
					return;
				}
				if (CommonUtils.isNull(payData.getPhoneToken())) {
					ViewUtil.showToast(ChargeWithoutCardStep2.this, "请先获取短信验证码");
					return;
				}
				payData.setPhoneNo(pay_mobile.getText().toString().trim());
				payData.setPhoneVerify(pay_vcode.getText().toString().trim());

				// The event is recorded before the password check, so it fires even when the
				// charge is then refused; the name, id and card values are the masked text shown
				// on screen.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("userid", String.valueOf(Login.getInstance().getUserId()));
				map.put("name", pay_cardhoder.getText().toString().trim());
				map.put("cardid", pay_idcard.getText().toString().trim());
				map.put("bankcardid", pay_cardno.getText().toString().trim());
				map.put("amount", payData.getChargeAmount());
				MobclickAgent.onEvent(ChargeWithoutCardStep2.this, "dc_user_card_money_in", map);

				//判断投资密码合法性
				if (!isPayPwdValidWithToast()) {
					return;
				}
				// The dialog is closed in doPayResponseListener. The request is tagged with this
				// class name so that listener can ignore recharge responses meant for other
				// screens.
				getDialog().show();
				payData.setPayPwd(mPayPwdKeyboard.getPayPwd());
				//发送充值
				MessageCenter.getInstance().sendMessage(new RechargeRequest(payData, true, ChargeWithoutCardStep2.class.getName()));
				break;

			case R.id.pay_bankname://选择银行
				// Opens the bank chooser; the choice comes back through the click override given
				// in onCreate.
				bu.init();
				break;

			case R.id.pay_gotsms://获取验证码，验证并绑定银行卡
				//验证手机号码是否合法
				if (!CommonUtils.isMobileNO(pay_mobile.getText().toString()
						.trim())) {
					ViewUtil.showToast(ChargeWithoutCardStep2.this, "请输入正确的手机号码");
					return;
				}
				if (CommonUtils.isNull(payData.getBankCode())) {
					ViewUtil.showToast(ChargeWithoutCardStep2.this, "请选择银行");
					return;
				}
				// The phone number is saved into payData first because the request reads it back
				// from there; the bank is sent as its displayed name.
				getDialog().show();
				//设置手机号码
				payData.setPhoneNo(pay_mobile.getText().toString().trim());
				MessageCenter.getInstance().sendMessage(
						new SendVerCodeMsgRequest(payData.getRealName(),
								payData.getPhoneNo(), payData.getIdNo(), pay_bankname.getText().toString()
								.trim(), payData.getCardNo()));
				break;
			default:
				break;
		}

	}

	//发送验证码响应
	private final IListener<SendVerCodeMsgResponse> getSmsListener = new IListener<SendVerCodeMsgResponse>() {

		public void onEventMainThread(SendVerCodeMsgResponse msg) {
			onMessage(msg);
		}

		@Override
		public void onMessage(SendVerCodeMsgResponse msg) {
			// The dialog closes on both outcomes. On success, the token, customer id and merchant
			// order id are kept in payData for the later recharge request.
			getDialog().cancel();
			if (msg.isRequestSuccess()) {
				//设置内部流水号
				payData.setPhoneToken(msg.getmPhoneVerify().getPhoneToken());
				//设置custid
				payData.setCustId(msg.getmPhoneVerify().getCustId());
				payData.setMerOrderId(msg.getmPhoneVerify().getMerOrderId());
				//设置定时器
				if (timer != null) {
					timer.cancel();
					seconds = 120;
				}
				timer = new Timer();
				timer.scheduleAtFixedRate(new TimerTask() {

					@Override
					public void run() {
						seconds--;
						if (seconds >= 0) {
							getHandler().sendEmptyMessage(1);
						} else {
							timer.cancel();
							getHandler().sendEmptyMessage(2);
							seconds = 120;
						}

					}
				}, 0, 1000);
				// The button stays disabled until what 2 re-enables it, which blocks repeat
				// requests during the countdown.
				pay_gotsms.setEnabled(false);
			} else {
				ViewUtil.showToast(ChargeWithoutCardStep2.this.context,
						msg.getErrorMessage());
			}
		}
	};

	private final IListener<RechargeResponse> doPayResponseListener = new IListener<RechargeResponse>() {
		public void onEventMainThread(RechargeResponse loanInfoHttpResponseMessage) {
			onMessage(loanInfoHttpResponseMessage);
		};

		@Override
		public void onMessage(RechargeResponse loanInfoHttpResponseMessage) {
			// The dialog is cancelled before the tag check, so a recharge response for another
			// screen also closes it.
			ChargeWithoutCardStep2.this.getDialog().cancel();
			if (loanInfoHttpResponseMessage.getTag().equals(ChargeWithoutCardStep2.class.getName())) {
				if (loanInfoHttpResponseMessage.isRequestSuccess()) {
					ViewUtil.showToast(ChargeWithoutCardStep2.this, "充值成功！");
					Intent intent = new Intent(ChargeWithoutCardStep2.this, ChargeResultActivity.class);
					// Computes the new balance locally: cash of 1,200.50元 becomes 1200.50, and
					// adding an amount of 100 gives 1300.5, shown as 1300.5元. A cash string that
					// is not numeric after stripping makes BigDecimal throw.
					BigDecimal balance = new BigDecimal(Login.getInstance().getCash().replace("元", "").replace(",", "").trim());
					String yue = balance.add(new BigDecimal(payData.getChargeAmount().trim())).doubleValue() + "元";
					intent.putExtra("INTENT_KEY_YUE", yue);
					// The amount must parse as a number, as it already did for BigDecimal above.
					intent.putExtra("INTENT_KEY_AMOUNT", Double.parseDouble(payData.getChargeAmount()));
					intent.putExtra("INTENT_KEY_SHOW_GOTO_INVEST", true);
					intent.putExtra("conponList", loanInfoHttpResponseMessage.getConponList());
					intent.putExtra("thirdList", loanInfoHttpResponseMessage.getThirdConponList());
					startActivity(intent);

					// Finishing removes this form from the back stack once the result screen is
					// open.
					ChargeWithoutCardStep2.this.finish();
				} else {
					ViewUtil.showToast(ChargeWithoutCardStep2.this.context, loanInfoHttpResponseMessage.getErrorMessage());
				}
			}
		};
	};

	@Override
	protected void onDestroy() {
		// Stops the countdown so its task no longer posts to the handler once the activity is
		// gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open password keyboard; only a second press leaves the screen.
		if (mPayPwdKeyboard != null
				&& mPayPwdKeyboard.isShowing()) {
			mPayPwdKeyboard.hide();
		} else {
			super.onBackPressed();
		}
	}
}
