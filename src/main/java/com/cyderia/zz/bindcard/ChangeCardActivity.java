/*
 * Lets the user replace the bound bank card. On creation it requests the current card details, and
 * the reply fills the name, ID, card number and bank views and stores those values for later
 * requests. The code button checks the phone number and the 6-digit payment password, then sends
 * an SMS request built from the stored card data. A successful SMS reply starts a 120-second
 * countdown and saves the phone token. Submit repeats the checks, also requires a code and a
 * token, and then sends the change request. Replies reach mHandler as message codes 1 (countdown
 * tick), 2 (error text) and 4 (success), and the three reply listeners are unregistered in
 * onDestroy along with the timer.
 */
package com.cyderia.zz.bindcard;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.bean.bindbankcard.ChangeCardInput;
import com.cyderia.zz.bean.bindbankcard.VerifyPhoneInput;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.ChangeCardRequest;
import com.cyderia.zz.message.http.ChangeCardResponse;
import com.cyderia.zz.message.http.UserBankcardInfoRequest;
import com.cyderia.zz.message.http.UserBankcardInfoResponse;
import com.cyderia.zz.message.http.bindbank.BindcardMmsRequest;
import com.cyderia.zz.message.http.bindbank.BindcardMmsResponse;
import com.cyderia.zz.message.jump.JumpToRegCompleteMessage;
import com.cyderia.zz.message.jump.JumpToWebMessage;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.state.Login;
import com.evveria.app.R;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * realName, bankCode, cardNo, idNO and bankName are null until the card info reply sets them; the
 * SMS and change requests copy whatever they hold at click time.
 */
public class ChangeCardActivity extends BaseSimpleActivity {
	protected static final String TAG = "ChangeCardActivity";
	private NavigationBar mNavigationBar;
	private View mBackView;

	private TextView personName;// 姓名
	private TextView idcard;// 身份证号码
	private TextView bankcardnumber;// 银行卡号

	private EditText ed_mobienumber;// 手机号码
	private EditText ed_pay_code;// 支付密码
	private EditText ed_vcode;// 手机号码验证码
	private ImageView im_show_paycode;

	private Button btn_getverify_code;// 获取手机验证码
	private Button submit_next;// 提交

	private TextView tv_bankName;// 银行卡名称
	private TextView agreement_txt;// 使用代付服务协议

	private CheckBox is_agree_checkBox;
	/**
	 * True while the password is masked; each tap on the eye icon flips it together with the input
	 * type and icon.
	 */
	private boolean OPENEYE = true;
	/**
	 * Decremented once a second by the timer thread, and reset to 120 when it reaches 0 or when a
	 * new code is sent while a countdown is running.
	 */
	private int seconds = 120;// 获取验证码时间
	/**
	 * Non-null only while a countdown runs; it is cancelled and replaced on a new successful SMS
	 * reply, and cancelled on reaching zero and in onDestroy.
	 */
	private Timer timer = null;

	String realName;
	private String bankCode;
	private String cardNo;
	private String idNO;
	private String bankName;
	/**
	 * Null until a successful SMS reply sets it; submit refuses to send while it is null.
	 */
	private String phoneToken;// 手机验证码token
	private Pattern pattern1 = Pattern.compile("(\\d{15}$)|(\\d{17}([0-9]|X|x)$)");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changecard);
		// 发送获取当前银行卡信息请求
		MessageCenter.getInstance().sendMessage(new UserBankcardInfoRequest());

		mNavigationBar = ViewUtil.initActionBar(this, "");
		mNavigationBar.setTitle(R.string.change_card);
		mBackView = mNavigationBar.addLeftBackView();
		// Must run before the setup calls below, because they attach listeners to the views it
		// looks up.
		initUi();
		// 设置支付密码输入框
		this.getPaypassword();
		mBackView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		// 发送手机验证码
		this.sendMms();
		this.submit();
		this.agreetextclick();
		Log.i(TAG,
				"获得的姓名为：" + realName
						+ "-------------------------------------------------------------------------");
	}

	private void initUi() {
		personName = (TextView) findViewById(R.id.tv_showpersonname);
		idcard = (TextView) findViewById(R.id.tv_showidcard);
		bankcardnumber = (TextView) findViewById(R.id.tv_showbankcardnumber);
		tv_bankName = (TextView) findViewById(R.id.tv_showbankname);
		ed_mobienumber = (EditText) findViewById(R.id.mobienumber_edit);
		ed_pay_code = (EditText) findViewById(R.id.paycode_edit);
		im_show_paycode = (ImageView) findViewById(R.id.show_paycode_im);
		ed_vcode = (EditText) findViewById(R.id.vcode_edit);
		btn_getverify_code = (Button) findViewById(R.id.get_verify_code_btn);
		submit_next = (Button) findViewById(R.id.submit);
		agreement_txt = (TextView) findViewById(R.id.agreement_txt);
		is_agree_checkBox = (CheckBox) findViewById(R.id.is_agree_checkBox);

		// The submit button is enabled only while the agreement box is checked.
		is_agree_checkBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							submit_next.setEnabled(true);
						} else
							submit_next.setEnabled(false);

					}
				});
	}

	// 设置输入密码显示限制
	private void getPaypassword() {
		// Starts masked with a 6-character cap, which matches OPENEYE starting as true.
		ed_pay_code.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		ed_pay_code.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				6) });
		findViewById(R.id.show_paycode_im).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// Both branches apply the 6-character LengthFilter again, so the cap stays
						// in place in masked and plain mode.
						if (OPENEYE == true) {
							OPENEYE = false;
							im_show_paycode
									.setBackgroundResource(R.drawable.icon_password_open);
							ed_pay_code
									.setInputType(InputType.TYPE_CLASS_TEXT);
							ed_pay_code
									.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
											6) });
						} else {
							OPENEYE = true;
							ed_pay_code
									.setInputType(InputType.TYPE_CLASS_TEXT
											| InputType.TYPE_TEXT_VARIATION_PASSWORD);
							ed_pay_code
									.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
											6) });
							im_show_paycode
									.setBackgroundResource(R.drawable.icon_password_close);
						}

					}
				});
	}

	// 发送手机验证码--回调验证码token
	private void sendMms() {
		btn_getverify_code.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!CommonUtils.isMobileNO(ed_mobienumber.getText().toString()
						.trim())) {
					alertdialogMsg("请输入正确的手机号");
				} else {
					// matches() with "[0-9]*" requires the whole trimmed text to be digits, and
					// with the 6-character cap plus length >= 6 only exactly six digits pass. For
					// example, "123456" passes, while "12345" and "12345a" fail.
					Pattern p = Pattern.compile("[0-9]*");
					Matcher m = p.matcher(ed_pay_code.getText().toString()
							.trim());
					if (m.matches()
							&& ed_pay_code.getText().toString().trim().length() >= 6) {
						VerifyPhoneInput mmsQuest = new VerifyPhoneInput();
						// The name is read from the displayed view, which the card info reply
						// filled with realName.
						mmsQuest.setaccountName(personName.getText()
								.toString().trim());// 用户姓名
						mmsQuest.setmobileNo(ed_mobienumber.getText()// 预留手机号
								.toString().trim());
						mmsQuest.setAccountNo(cardNo);// 银行卡号
						mmsQuest.setBankName(bankName);// 发卡行
						mmsQuest.setcertNo(idNO);// 身份证号
						// The reply is handled by verifyCodeResListener.
						MessageCenter.getInstance().sendMessage(
								new BindcardMmsRequest(mmsQuest));
					} else
						alertdialogMsg("请输入正确的支付密码");

				}
			}
		});

	}

	// 处理倒计时及请求结果
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				// Runs on the main thread because the no-argument Handler binds to the Looper of
				// the thread that built the activity. Code 1 comes from the timer thread, code 2
				// carries error text in obj, and code 4 marks a successful change.
				switch (msg.what) {

				case 1:
					// For example, after the first tick seconds is 119 and the button shows
					// "119秒后重发". At 0 the timer is cancelled, the count returns to 120 and the
					// button is enabled again.
					if (seconds > 0) {
						btn_getverify_code.setText(seconds + "秒后重发");
					} else {
						timer.cancel();
						timer = null;
						seconds = 120;
						btn_getverify_code.setEnabled(true);
						btn_getverify_code.setText("重发验证码");
					}
					break;
				case 2:
					// Also reached for SMS errors, where no progress dialog was shown first.
					progressdialog.dismiss();
					alertdialogMsg((String) msg.obj);
					break;
				case 4:
					progressdialog.dismiss();
					Login.getInstance().setStatus(4);
					MessageCenter.getInstance().sendMessage(
							new JumpToRegCompleteMessage(ChangeCardActivity.this, 3,
									null, null));
					// The activity closes after the completion screen is launched.
					finish();
					break;
				default:
					break;
				}
			} catch (Exception e) {
				// Any exception while handling a message closes the dialog and is only logged.
				progressdialog.dismiss();
				Log.e(TAG, e.getMessage());
			}
		}
	};

	@SuppressLint("DefaultLocale")
	private void submit() {

		submit_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same phone and password checks as the code button, plus a non-empty code and a
				// stored token.
				if (!CommonUtils.isMobileNO(ed_mobienumber.getText().toString()
						.trim())) {
					alertdialogMsg("请输入正确的手机号");
				} else {
					Pattern p = Pattern.compile("[0-9]*");
					Matcher m = p.matcher(ed_pay_code.getText().toString()
							.trim());
					if (m.matches()
							&& ed_pay_code.getText().toString().trim().length() >= 6) {
						String vcode = ed_vcode.getText().toString().trim();
						if (vcode == null || vcode.length() == 0) {
							alertdialogMsg("请输入验证码");
						} else {
							// The token comes only from a successful SMS reply, so the code button
							// must succeed first.
							if (phoneToken == null) {
								alertdialogMsg("请点击以获取验证码");
								return;
							}

							// This dialog is closed by changecardListener and again in handler
							// cases 2 and 4.
							progressdialog.show();
							ChangeCardInput chargeCardInput = new ChangeCardInput();
							chargeCardInput.setBankCode(bankCode);// 银行代号
							chargeCardInput.setCardNo(cardNo);// 银行卡号
							chargeCardInput.setRealName(realName);// 真实姓名
							chargeCardInput.setIdNo(idNO); // 身份证号
							chargeCardInput.setPhoneNo(ed_mobienumber.getText()// 电话号码
									.toString().trim());
							chargeCardInput.setPhoneVerify(ed_vcode.getText()// 短信验证码
									.toString().trim());
							chargeCardInput.setPhoneToken(phoneToken);// 验证码token
							chargeCardInput.setPayPassword(ed_pay_code.getText()// 支付密码
									.toString().trim());

							// The reply is handled by changecardListener.
							MessageCenter.getInstance().sendMessage(
									new ChangeCardRequest(chargeCardInput));
						}

					} else
						Toast.makeText(ChangeCardActivity.this, "请输入正确的支付密码",
								Toast.LENGTH_SHORT).show();

				}
			}
		});

	}

	public void agreetextclick() {
		// Opens the agreement page, built from the server base address plus "/common/getService",
		// in the web screen.
		agreement_txt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 服务协议地址
				String url = AppConfig.getSerVerIp() + "/common/getService";
				MessageCenter.getInstance().sendMessage(
						new JumpToWebMessage(ChangeCardActivity.this, url));

			}
		});
	}

	/**
	 * Stores the current card fields used by both outgoing requests and shows them in the views.
	 */
	private IListener<UserBankcardInfoResponse> UserBankcardInfoResListener = new IListener<UserBankcardInfoResponse>() {

		public void onEventMainThread(UserBankcardInfoResponse response) {
			onMessage(response);
		};

		@Override
		public void onMessage(UserBankcardInfoResponse response) {

			realName = response.getRealName();
			bankCode = response.getBankCode();// 银行代号
			cardNo = response.getCardNo();// 银行卡号
			idNO = response.getIdNo();// 身份证号
			bankName = response.getBankName();// 银行卡名称

			personName.setText(realName);// 姓名
			idcard.setText(idNO);
			bankcardnumber.setText(cardNo);
			tv_bankName.setText(bankName);
		}

	};
	private IListener<BindcardMmsResponse> verifyCodeResListener = new IListener<BindcardMmsResponse>() {

		public void onEventMainThread(BindcardMmsResponse response) {
			onMessage(response);
		};

		@Override
		public void onMessage(BindcardMmsResponse response) {
			parsePhoneVerifyCodeResponse(response);
		}

		protected void parsePhoneVerifyCodeResponse(BindcardMmsResponse response) {
			// A failure is posted as code 2 so the handler shows the error text.
			if (response.isRequestSuccess() == false) {
				Message msg = mHandler.obtainMessage();
				msg.what = 2;
				msg.obj = response.getErrorMessage();
				mHandler.sendMessage(msg);
			} else {
				// 验证码发送成功，开启定时器
				if (timer != null) {
					timer.cancel();
					seconds = 120;
				}
				timer = new Timer();
				timer.scheduleAtFixedRate(new TimerTask() {
					@Override
					public void run() {
						seconds = seconds - 1;
						mHandler.sendEmptyMessage(1);
					}
				}, 0, 1000);
				// Stays disabled until handler case 1 sees seconds reach 0.
				btn_getverify_code.setEnabled(false);
				// 同时获取其token
				phoneToken = response.getPhoneToke();
				Log.i(TAG, "---------------------------Token received"
						+ "--------------------------");

			}

		}

	};

	private IListener<ChangeCardResponse> changecardListener = new IListener<ChangeCardResponse>() {

		public void onEventMainThread(ChangeCardResponse response) {
			onMessage(response);
		};

		@Override
		public void onMessage(ChangeCardResponse response) {
			// Only replies tagged "ChangeCardRequest" are processed; any other tag is ignored and
			// the dialog stays open.
			if (response.getTag().equals("ChangeCardRequest")) {
				// 进度条关闭
				progressdialog.cancel();
				parseResponse(response);
			}
		}

		private void parseResponse(ChangeCardResponse response) {

			// A failure becomes code 2 with its error text, and success becomes code 4.
			if (response.isRequestSuccess() == false) {
				Message msg = mHandler.obtainMessage();
				msg.what = 2;
				msg.obj = response.getErrorMessage();
				mHandler.sendMessage(msg);
			} else {
				Message msg = mHandler.obtainMessage();
				msg.what = 4;
				mHandler.sendMessage(msg);
			}

		}

	};

	/**
	 * 注册
	 */
	@Override
	protected void regListener() {
		super.regListener();
		// The isRegistered checks keep each listener from being registered twice.
		if (!MessageCenter.getInstance().isRegistered(verifyCodeResListener)) {
			MessageCenter.getInstance().registListener(verifyCodeResListener);
		}
		if (!MessageCenter.getInstance()
				.isRegistered(UserBankcardInfoResListener)) {
			MessageCenter.getInstance().registListener(
					UserBankcardInfoResListener);
		}
		if (!MessageCenter.getInstance().isRegistered(changecardListener)) {
			MessageCenter.getInstance().registListener(changecardListener);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering the listeners and cancelling the timer stops replies and ticks from
		// reaching this activity after it is destroyed.
		unRegListener();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void unRegListener() {
		super.unRegListener();
		MessageCenter.getInstance().unRegistListener(verifyCodeResListener);
		MessageCenter.getInstance().unRegistListener(
				UserBankcardInfoResListener);
		MessageCenter.getInstance().unRegistListener(changecardListener);
	}

	public static final void regist() {
	}
}
