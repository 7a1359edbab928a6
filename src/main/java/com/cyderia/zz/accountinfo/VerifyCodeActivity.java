/*
 * Drives a verification screen whose mode comes from the "action" intent extra: 1, 2 and 3 pick
 * the bussinessType sent to the server, and 3 also asks for an ID number and a bank card number.
 * The user requests an SMS code, which starts a 120-second resend countdown, then submits the
 * code. A reply carrying a confirmed code opens the next screen for that mode. Network replies
 * arrive through two IListener fields, registered in onResume and removed in destroy_2. Those
 * listeners post what-codes 1 to 5 to mHandler, which does the UI work.
 */
package com.cyderia.zz.accountinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.soltafen.dc.deviceagent.MobclickAgent;

import com.cyderia.material.views.ButtonFlat;
import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.commutils.BPUtil;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.PhoneVerifyCodeRequest;
import com.cyderia.zz.message.http.PhoneVerifyCodeResponse;
import com.cyderia.zz.message.http.UserBankcardInfoRequest;
import com.cyderia.zz.message.http.UserBankcardInfoResponse;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToModifyMobileMessage;
import com.cyderia.zz.message.jump.JumpToModifyPwdMessage;
import com.cyderia.zz.message.jump.JumpToRegistMessage;
import com.cyderia.zz.message.jump.JumpToVerifyCodeMessage;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.ui.ClearEditText;
import com.evveria.app.R;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 身份验证页面（变更手机号、重置登录密码、设置/重置交易密码）
 * 
 */
public class VerifyCodeActivity extends
		BaseActivity<BaseViewHolder> implements
		View.OnClickListener {
	protected static final String TAG = "VerifyCodeActivity";
	private String bussinessType = null;
	private NavigationBar navTitle = null;
	private TextView navLeftLabel = null;
	private TextView navRightLabel = null;
	private TextView old_mobile = null; // 验证身份中账户手机号
	private TextView getVerifyCodeBtn = null;
	private EditText verifyCodeEdit = null;
	/**
	 * 0 when the intent has no "action" extra, in which case handleViewByAction changes nothing
	 * and doSubmit sends nothing.
	 */
	private int action; // 操作类型
	private ClearEditText card_no_edit = null;
	/**
	 * Both layouts are hidden unless action is 3.
	 */
	private RelativeLayout cardNoLayout = null,bankCardNoLayout=null;
	private ClearEditText bankCard_no_edit = null;
	private EditText regist_imgcode;
	private TextView submitBtn = null;
	/**
	 * Countdown value shared between the Timer thread, which decrements it, and mHandler, which
	 * shows it and resets it to 120.
	 */
	private int seconds = 120;
	private Timer timer = null;
	private String verifyCode = null;
	private View backViewBtn = null;
	private static final int NO_SMS_NO_CARD = 103;
	private String bankCardNo;
	private View login_vcode_container;
	String idCardNo = null;

	/**
	 * Built once per instance from the creation time in milliseconds and handed to BPUtil, so each
	 * image code fetched by this screen uses the same key.
	 */
	private final String randomKey = new StringBuilder(System
			.currentTimeMillis()
			+ "").toString();
	private ImageView reg_vcode_img;
	private BPUtil mBPUtil;
	private String imageCode;
	private ButtonFlat no_sms;
	public String getRandomKey() {
		return randomKey;
	}

	public String getImageCode() {
		return imageCode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_code);
		// The action must be read before initUI and handleViewByAction, which both depend on it.
		action = getIntent().getIntExtra("action", 0);
		// Paired with the unregisterReceiver call in onDestroy.
		registerSmsReceiver();
		initUI();
		handleViewByAction();
	}

	void initImageCode() {
		regist_imgcode = (EditText) findViewById(R.id.regist_imgcode);
		reg_vcode_img = (ImageView) findViewById(R.id.reg_vcode_img);
		mBPUtil=new BPUtil(this, reg_vcode_img, randomKey);
		mBPUtil.show();
	}

	/**
	 * Stores the trimmed, lower-cased input in imageCode as a side effect, so getImageCode is
	 * current only after this runs; an input of "  AbC " gives "abc".
	 */
	public boolean checkImagecode() {
		imageCode = regist_imgcode.getText().toString().trim()
				.toLowerCase();
		if (CommonUtils.isNull(imageCode)) {
			return false;
		}
		return true;
	}
	
	private UserBankcardInfoResponse userResponse;
	
	
	
	/**
	 * 初始化UI
	 * 
	 */
	private void initUI() {

		navTitle = ViewUtil.initActionBar(this, "");
		// Default title, which stays in place only when action is 0; otherwise handleViewByAction
		// replaces it.
		navTitle.setTitle(R.string.account_modify_mobile);
		backViewBtn = navTitle.addLeftBackView();
		navLeftLabel = (TextView) findViewById(R.id.nav_left_label);
		navRightLabel = (TextView) findViewById(R.id.nav_right_label);
		old_mobile = (TextView) findViewById(R.id.old_mobile);
		getVerifyCodeBtn = (TextView) findViewById(R.id.pay_gotsms);
		verifyCodeEdit = (EditText) findViewById(R.id.verify_code_edit);
		card_no_edit = (ClearEditText) findViewById(R.id.card_no_edit);
		bankCard_no_edit = (ClearEditText) findViewById(R.id.bankcard_no_edit);
		submitBtn = (TextView) findViewById(R.id.submit);
		getVerifyCodeBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		backViewBtn.setOnClickListener(this);
		login_vcode_container =findViewById(R.id. login_vcode_container);
		cardNoLayout = (RelativeLayout) findViewById(R.id.card_no_layout);
		bankCardNoLayout = (RelativeLayout) findViewById(R.id.bankcard_no_layout);
		old_mobile.setText(Login.getInstance().getMobile());
		initImageCode();
		mViewHolder = new MyViewHolder(this);
		no_sms=(ButtonFlat) findViewById(R.id.no_sms);
		no_sms.setOnClickListener(this);
		bankCard_no_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On losing focus the number is stripped of spaces and written back in the display
				// format from CommonUtils.blankCardNo, and bankCardNo holds the unspaced digits.
				if (!hasFocus) {
					bankCard_no_edit.setClearIconVisible(false);
					bankCardNo = bankCard_no_edit.getText().toString();
					if (bankCardNo != null && bankCardNo.length() != 0) {
						bankCardNo = bankCardNo.trim();
						bankCardNo = bankCardNo.replaceAll(" ", "");
						bankCard_no_edit.setText(CommonUtils
								.blankCardNo(bankCardNo));
					}
				} else {
					// On gaining focus the clear icon appears only if the field already has text.
					bankCard_no_edit
							.setClearIconVisible(bankCard_no_edit.getText()
									.length() > 0 ? true : false);
				}
			}
		});
	}

	@Override
	protected void setVerifyCode(String vCode) {
		if (verifyCodeEdit != null) {
			verifyCodeEdit.setText(vCode);
		}
	}

	/**
	 * 根据页面跳转类型，做具体的判定：
	 * 
	 */
	private void handleViewByAction() {
		if (action != 0) {
			String title = null;
			String navLeftStr = null;
			String navRightStr = null;
			cardNoLayout.setVisibility(View.GONE);
			bankCardNoLayout.setVisibility(View.GONE);
			if (action == 1) {
				login_vcode_container.setVisibility(View.GONE);
				title = getResources().getString(R.string.modify_mobile_title);
				navLeftStr = getResources().getString(
						R.string.validate_identity);
				navRightStr = getResources().getString(
						R.string.account_modify_mobile);
				bussinessType = "updatePhone1";
			} else if (action == 2) {
				login_vcode_container.setVisibility(View.GONE);
				title = getResources().getString(R.string.account_reset_pwd);
				navLeftStr = getResources().getString(
						R.string.validate_identity);
				navRightStr = getResources()
						.getString(R.string.account_reset_pwd);
				bussinessType = "updateLonPwd";
			} else if (action == 3) {
				login_vcode_container.setVisibility(View.GONE);
				// The title depends on whether a pay password already exists, but the request type
				// is updatePayPwd in both cases.
				boolean isPayPwd = Login.getInstance().isPayPwd();
				if (!isPayPwd) {
					title = getResources().getString(R.string.set_pay_pwd);
					navLeftStr = getResources().getString(
							R.string.validate_identity);
					navRightStr = getResources().getString(R.string.set_pay_pwd);
				} else {
					title = getResources().getString(R.string.reset_pay_pwd);
					navLeftStr = getResources().getString(
							R.string.validate_identity);
					navRightStr = getResources().getString(R.string.reset_pay_pwd);
				}
				cardNoLayout.setVisibility(View.VISIBLE);
				bankCardNoLayout.setVisibility(View.VISIBLE);
				bussinessType = "updatePayPwd";
			}
			navTitle.setTitle(title);
			navLeftLabel.setText(navLeftStr);
			navRightLabel.setText(navRightStr);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backViewBtn) {
			finish();
			return;
		}
		switch (v.getId()) {
		case R.id.pay_gotsms:
			PhoneVerifyCodeRequest requst = new PhoneVerifyCodeRequest(bussinessType);
			// The no_sms button appears only after a code has been requested in action 1.
			if(action==1) {
				no_sms.setVisibility(View.VISIBLE);
			}
			MessageCenter.getInstance().sendMessage(requst);
			break;
		case R.id.submit:
			// 提交
			doSubmit();
			break;
		case R.id.no_sms:
			if(action==1) {
				// A status below 3 gets a cancelable alert tagged NO_SMS_NO_CARD instead of a
				// request; onConfirm turns that tag into a jump to registration.
				if(Login.getInstance().getStatus()<3) {
					String msg="\u60a8\u7684\u624b\u673a\u53f7\u672a\u7ed1\u5361\uff0c\u5982\u679c\u9700\u8981\u53d8\u66f4\u624b\u673a\u53f7\uff0c\u5efa\u8bae\u4f7f\u7528\u6700\u65b0\u624b\u673a\u53f7\u6ce8\u518c\u6216\u54a8\u8be2\u5ba2\u670d\u3002";
					alertCancelableMsgByCode(msg,NO_SMS_NO_CARD);
					break;
				}
				// The dialog is dismissed by userBankcardInfoResListener when the reply arrives.
				progressdialog.show();
				UserBankcardInfoRequest request = new UserBankcardInfoRequest();

				MessageCenter.getInstance().sendMessage(request);
			}
			break;
		}
	}
	/** 验证身份证号码 */
	private boolean isIdNo() {
		String msg = CommonUtils.checkIdNo(idCardNo);
		if (msg != null) {
			mViewHolder.showMsg(msg);
			return false;
		}
		return true;
	}
	/**
	 * 提交
	 * 
	 */
	private void doSubmit() {
		// Only emptiness is checked here. The code is trimmed later, just before sending, and is
		// kept in the field so the success branch can pass it on.
		verifyCode = verifyCodeEdit.getText().toString();
		if (verifyCode == null || verifyCode.length() == 0) {
			mViewHolder.showMsg("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
			return;
		}
		if (action != 0) {
			if (action == 3) { // 设置/重置交易密码
				idCardNo = card_no_edit.getText().toString();
				// Upper-casing lets a trailing lower-case letter in the ID, such as "x", match the
				// "X" form before checkIdNo runs.
				idCardNo = idCardNo.trim().replace(" ", "").toUpperCase();
				bankCardNo = bankCard_no_edit.getText().toString().trim()
						.replace(" ", "");
				// The bank card is checked before the ID, so only the first failing check's
				// message is shown.
				if (!CommonUtils.checkBankCardNo(bankCardNo)) {
					mViewHolder.showMsg("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u94f6\u884c\u5361\u53f7");
					return;
				}
				if(!isIdNo()) {
					return;
				}
			}
			verifyCode = verifyCode.trim();
			PhoneVerifyCodeRequest verifyCodeRequest = new PhoneVerifyCodeRequest(
					bussinessType);
			verifyCodeRequest.setPhoneVerify(verifyCode);
			// The ID and card fields are attached only when non-empty, so actions 1 and 2 normally
			// send just the code.
			if (!CommonUtils.isNull(idCardNo)) {
				verifyCodeRequest.setIdCardNo(idCardNo);
			}
			if(!CommonUtils.isNull(bankCardNo)) {
				verifyCodeRequest.setBankCardNo(bankCardNo);
			}
			progressdialog.show();
			MessageCenter.getInstance().sendMessage(verifyCodeRequest);
		}
	}

	/**
	 * Created on the thread that builds the activity, so Timer ticks and listener replies reach
	 * the views through it. Message codes: 1 tick, 2 code error, 3 code accepted, 4 card-info
	 * error, 5 card-info success.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// The timer fires immediately and then every second, so the first tick shows 119.
				// After 120 ticks seconds reaches 0 and the button is re-enabled.
				if (seconds > 0) {
					getVerifyCodeBtn.setText(new StringBuilder(seconds + "")
							.append("\u79d2\u540e\u91cd\u53d1").toString());
				} else {
					timer.cancel();
					timer = null;
					seconds = 120;
					getVerifyCodeBtn.setEnabled(true);
					getVerifyCodeBtn.setText("\u91cd\u53d1\u9a8c\u8bc1\u7801");
				}
			} else if (msg.what == 2) {
				progressdialog.dismiss();
				mViewHolder.showMsg((String) msg.obj);
			} else if (msg.what == 3) {// 下一步操作
				progressdialog.dismiss();
				// Listeners are removed before navigating so replies meant for the next screen do
				// not reach this one; onResume registers them again on return.
				destroy_2();
				if (action == 1) { // 变更手机号
					MessageCenter.getInstance().sendMessage(
									new JumpToModifyMobileMessage(
											VerifyCodeActivity.this, verifyCode));
				} else if (action == 2) {
					MessageCenter.getInstance().sendMessage(
									new JumpToModifyPwdMessage(
											VerifyCodeActivity.this, 1,
											verifyCode));

					HashMap<String, String> map = new HashMap<String, String>();
					map.put("userid", String.valueOf(Login.getInstance()
							.getUserId()));
					MobclickAgent.onEvent(VerifyCodeActivity.this,
							"dc_reset_login_password", map);
				} else if (action == 3) {
					
					Intent intent = new Intent(VerifyCodeActivity.this,
							ModifyPayPwdActivity.class);
					intent.putExtra("verifyCode", verifyCode);
					
					startActivity(intent);

					HashMap<String, String> map = new HashMap<String, String>();
					map.put("userid", String.valueOf(Login.getInstance()
							.getUserId()));
					MobclickAgent.onEvent(VerifyCodeActivity.this,
							"dc_reset_pay_password", map);

				}

			}else if(msg.what==4) {
				mViewHolder.showMsg((String)msg.obj);
			}  else if(msg.what==5) {
				
				// In action 3 the reply only supplies a hint for the card field. Otherwise it came
				// from the no_sms flow and is handed whole to ModifyMobileByPwdActivity.
				userResponse = (UserBankcardInfoResponse) msg.obj;
				if (action == 3) {
					String netCardNo = userResponse.getCardNo().trim();
					// Shows only the last four characters of the stored card number as a hint,
					// e.g. "6222001234" gives "1234". A shorter number is shown whole.
					bankCard_no_edit.setHint("\u5c3e\u53f7\u4e3a"+ netCardNo.substring(Math.max(0, netCardNo.length() - 4)) +"\u7684\u94f6\u884c\u5361\u53f7");
				} else {
				
					destroy_2();
					Intent intent=new Intent(VerifyCodeActivity.this,ModifyMobileByPwdActivity.class);
					intent.putExtra("userResponse", userResponse);
					startActivity(intent);
				}
			
			}
		}
	};
	private IListener<UserBankcardInfoResponse> userBankcardInfoResListener = new IListener<UserBankcardInfoResponse>() {

		public void onEventMainThread(UserBankcardInfoResponse response) {
			onMessage(response);
		}
		
		@Override
		public void onMessage(UserBankcardInfoResponse response) {
			// The progress dialog is dismissed for success and failure alike; the result is then
			// passed to mHandler as code 4 or 5.
			progressdialog.dismiss();
				parseResponse(response);
		}
		
		private void parseResponse(UserBankcardInfoResponse response) {
			if(!response.isRequestSuccess()) {
			
				Message msg=mHandler.obtainMessage();
				msg.what=4;
				msg.obj=response.getErrorMessage();
				mHandler.sendMessage(msg);
			} else {
				
				Message msg=mHandler.obtainMessage();
				msg.what=5;
				msg.obj=response;
				mHandler.sendMessage(msg);
			}
		}
	};
	

	private IListener<PhoneVerifyCodeResponse> verifyCodeResListener = new IListener<PhoneVerifyCodeResponse>() {

		public void onEventMainThread(PhoneVerifyCodeResponse response) {
			onMessage(response);
		}
		
		@Override
		public void onMessage(PhoneVerifyCodeResponse response) {
			parsePhoneVerifyCodeResponse(response);
		}
	};

	@Override
	protected void unRegistListener() {
		super.unRegistListener();
		MessageCenter.getInstance().unRegistListener(verifyCodeResListener);
		MessageCenter.getInstance().unRegistListener(userBankcardInfoResListener);
	}

	/**
	 * Reads a failed request as an error (code 2), and a success with an empty phoneVerify as
	 * "code sent", which starts the countdown. A success with a non-empty phoneVerify means the
	 * submitted code was accepted (code 3).
	 */
	protected void parsePhoneVerifyCodeResponse(PhoneVerifyCodeResponse response) {
		if (!response.isRequestSuccess()) {// 请求失败
			Message msg = mHandler.obtainMessage();
			msg.what = 2;
			msg.obj = response.getErrorMessage();
			mHandler.sendMessage(msg);
		} else if (response.getPhoneVerify() == null
				|| "".equals(response.getPhoneVerify())) {// 需要获取验证码
			// A repeat request cancels the running countdown and restarts it from 120 rather than
			// running two timers.
			if (timer != null) {
				timer.cancel();
				seconds = 120;
			}
			timer = new Timer();
			timer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					seconds--;
					VerifyCodeActivity.this.mHandler.sendEmptyMessage(1);
				}
			}, 0, 1000);
			getVerifyCodeBtn.setEnabled(false);
		} else {// 可以下一步操作
			mHandler.sendEmptyMessage(3);
		}
	}

	/** remove unavailable resourse*/
	@Override
	protected void onDestroy() {
		// Stops the timer so no tick is posted after the views are gone.
		destroy_2();
		unregisterReceiver(mSmsMessagReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MessageCenter.getInstance().registListener(verifyCodeResListener);
		MessageCenter.getInstance().registListener(userBankcardInfoResListener);
		// In action 3 the card information is fetched on every resume to refresh the card-number
		// hint.
		if (action == 3) {
			progressdialog.show();
			UserBankcardInfoRequest request = new UserBankcardInfoRequest();
			MessageCenter.getInstance().sendMessage(request);
		}
	}

	/**
	 * Safe to call repeatedly. The timer branch runs only while a countdown is active and restores
	 * the button to its initial state.
	 */
	private void destroy_2() {
		unRegistListener();
		if (timer != null) {
			timer.cancel();
			timer = null;
			seconds = 120;
			getVerifyCodeBtn.setEnabled(true);
			getVerifyCodeBtn.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
		}
	}

	class MyViewHolder extends BaseViewHolder {
		public MyViewHolder(BaseActivity<? extends BaseViewHolder> activity) {
			super(activity);
		}

		@Override
		protected void onActivityDestorying() {
		}
	}

	/**
	 * Static, so it lives for the whole process once regist() adds it. onEvent narrows the type to
	 * JumpToVerifyCodeMessage and forwards it to onMessage, which opens this activity.
	 */
	private static final IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {
		public final void onEvent(JumpToVerifyCodeMessage msg) {
			onMessage(msg);
		}

		@Override
		public void onMessage(JumpMessage message) {
			message.jumpToActivity(VerifyCodeActivity.class);
		}
	};

	public static final void regist() {
		MessageCenter.getInstance().registListener(JumpListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result with request code 0 closes this screen, whatever the result code.
		if (requestCode == 0) {
			finish();
		}
	}
	
	@Override
	public void onConfirm(int code) {
		super.onConfirm(code);
		switch (code) {
		case NO_SMS_NO_CARD:
			MessageCenter.getInstance().sendMessage(new JumpToRegistMessage(this));
			break;
		default:
			break;
		}
	}
}
