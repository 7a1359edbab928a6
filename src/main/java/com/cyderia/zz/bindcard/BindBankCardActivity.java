/*
 * Collects the account holder's name, ID number, bank, card number, reserved phone and a six-digit
 * payment password, requests an SMS code, and then submits a card-binding request. checkInputFirst
 * copies the view-holder values into this activity's string fields, and sendMms and submit then
 * read those fields. submit also needs phoneToken, merOrderId and custId, which are taken from a
 * successful SMS response. Responses arrive through listeners that onCreate registers with
 * MessageCenter and unRegistListener removes. Errors and countdown ticks are posted to mHandler to
 * update the UI, and a successful bind sets the login status to 4, opens the completion screen
 * with the coupon lists and finishes.
 */
package com.cyderia.zz.bindcard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import cn.soltafen.dc.deviceagent.MobclickAgent;

import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.bean.bindbankcard.BindBankInput;
import com.cyderia.zz.bean.bindbankcard.VerifyPhoneInput;
import com.cyderia.zz.bean.doInvest.BankBean2;
import com.cyderia.zz.bean.quan.LiveConponBean;
import com.cyderia.zz.bean.quan.Quan;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.BindBankResponse;
import com.cyderia.zz.message.http.bindbank.BindBankRequest;
import com.cyderia.zz.message.http.bindbank.BindcardMmsRequest;
import com.cyderia.zz.message.http.bindbank.BindcardMmsResponse;
import com.cyderia.zz.message.http.getAuthTypeRequest;
import com.cyderia.zz.message.http.getAuthTypeResponse;
import com.cyderia.zz.message.jump.JumpToRegCompleteMessage;
import com.cyderia.zz.message.jump.JumpToWebMessage;
import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.ui.paypwd.PayPwdKeyboard;
import com.evveria.app.R;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 绑定银行卡页面 
 * 
 */
public class BindBankCardActivity extends BaseActivity<BindBandCardViewHolder> implements View.OnClickListener {
	protected static final String TAG = "BindCardActivity";
	//校验码
	private String merOrderId;
	/**
	 * Copied from a successful SMS response together with merOrderId and echoed back in submit, so
	 * both stay null until that response arrives.
	 */
	private String custId;
	
	
	/**
	 * 获取手机验证码
	 */
	private IListener<BindcardMmsResponse> verifyCodeResListener = new IListener<BindcardMmsResponse>() {

		public void onEventMainThread(BindcardMmsResponse response) {
			onMessage(response);
		}

		@Override
		public void onMessage(BindcardMmsResponse response) {
			parsePhoneVerifyCodeResponse(response);
		}

		// On failure it posts what=2 with the error text for the handler to show. On success it
		// starts a one-second countdown and disables the button until handler case 1 sees seconds
		// reach zero.
		protected void parsePhoneVerifyCodeResponse(BindcardMmsResponse response) {
			if (!response.isRequestSuccess()) {
				Message msg = mHandler.obtainMessage();
				msg.what = 2;
				msg.obj = response.getErrorMessage();
				mHandler.sendMessage(msg);
			} else {
				// Cancelling the earlier timer stops two tasks from decrementing the shared
				// seconds counter at once, which would halve the countdown.
				if (timer != null) {
					timer.cancel();
					seconds = 120;
				}
				timer = new Timer();
				timer.scheduleAtFixedRate(new TimerTask() {
					// Runs on the timer thread, so the button is updated only through handler
					// message 1; the first run has zero delay, making seconds 119 and the button
					// show "119秒后重发".
					public void run() {
						seconds--;
						mHandler.sendEmptyMessage(1);
					}

				}, 0, 1000);// 每隔1秒发送1次
				mViewHolder.getVerifyCodeBtn().setEnabled(false);
				// submit refuses to send until this token is non-null.
				phoneToken = response.getPhoneToke();
				Log.i(TAG, "---------------------------Token received: " + (phoneToken != null)
						+ "--------------------------");
				
				
				//获取校验码的一些东西，merOrderId：提现订单号，custId：托管系统客户号
				merOrderId = response.getMerOrderId();
				custId = response.getCustId();
				Log.i(TAG, "---------------------------merOrderId: " + merOrderId
						+ "--------------------------");

				Log.i(TAG, "---------------------------custId: " + custId
						+ "--------------------------");
			}
		}
	};
	/**
	 * 绑定银行卡监听
	 */
	private IListener<BindBankResponse> bindBankResListener = new IListener<BindBankResponse>() {
		
		
		public void onEventMainThread(BindBankResponse response) {
			onMessage(response);
		}
		// Only responses tagged "QuickBankRequest" are handled; any other tag is ignored and the
		// progress dialog is left as it is.
		public void onMessage(BindBankResponse response) {
			if (response.getTag().equals("QuickBankRequest"))
			{
				progressdialog.cancel();
				parseResponse(response);
				
			}
		}
		private void parseResponse(BindBankResponse response) {
			
			if (!response.isRequestSuccess()) {
				Message msg = mHandler.obtainMessage();
				msg.what = 2;
				msg.obj = response.getErrorMessage();
				mHandler.sendMessage(msg);
			} else {
				progressdialog.dismiss();
				//获取红包优惠券
				ArrayList<Quan> conponList = response.getConponList();
				//获理财抵用券
				ArrayList<LiveConponBean> thirdConponList = response.getThirdConponList();
				Log.i(TAG, "解析出的conponlist是 "+conponList+"-----------------------");
				Log.i(TAG, "解析出的thirdConponList是 "+thirdConponList+"-----------------------");
				//status 状态修改为绑定银行卡
				Login.getInstance().setStatus(4);
				// Passes 3 and both coupon lists to the completion screen, then closes this page
				// without setting a result.
				MessageCenter.getInstance().sendMessage(
						new JumpToRegCompleteMessage(
								BindBankCardActivity.this, 3,
								conponList,thirdConponList));
				Log.i(TAG,"-----------------------------绑卡请求校验成功------------------------------");
				finishActivityAndNotSetResult();
			}
		}

	};
	/**
	 *权限监听
	 */
	private IListener<getAuthTypeResponse> getAuthTypeResponseListener = new IListener<getAuthTypeResponse>() {

		public void onEventMainThread(getAuthTypeResponse getAuthTypResponse) {
			onMessage(getAuthTypResponse);
		}

		// A non-null auth type is stored in Login. The page-head hint is hidden for any non-null
		// value other than "2", so null or "2" leave it visible.
		public void onMessage(getAuthTypeResponse getAuthTypResponse) {
			String authType = getAuthTypResponse.getAuthTyp();
			Log.i(TAG,"告诉我authtype的值是： "+authType+"---------------------------------");
			if(authType!=null){
				Login.getInstance().setAuthTyp(getAuthTypResponse.getAuthTyp());
			}
			if(authType!=null && !authType.equals("2")){//如果是未完成二次验证是2 否则是验证完成1
				findViewById(R.id.bindcard_pagehead_hint).setVisibility(View.INVISIBLE);
			}
		}

	};
	/**
	 * Request code used when starting the card scanner from the scan button.
	 */
	protected static final int MY_SCAN_REQUEST_CODE = 100;
	private Timer timer = null;


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//获取权限----------注册短信广播获取验证码
		MessageCenter.getInstance().sendMessage(new getAuthTypeRequest());
		//读取短信验证码
		registerSmsReceiver();
		Intent intent = getIntent();
		// Initial ID number; checkInputFirst later overwrites it with whatever the view holder
		// holds.
		idNo = intent.getStringExtra("idNo");

		// The isRegistered checks keep these two listeners from being added twice to
		// MessageCenter.
		if (!MessageCenter.getInstance().isRegistered(verifyCodeResListener)) {
			MessageCenter.getInstance().registListener(verifyCodeResListener);
		}
		if (!MessageCenter.getInstance().isRegistered(bindBankResListener)) {
			MessageCenter.getInstance().registListener(bindBankResListener);
		}
		MessageCenter.getInstance().registListener(getAuthTypeResponseListener);
		// Must be created before the bank-list listener registration and getPaypassword, which
		// both dereference mViewHolder.
		mViewHolder = new BindBandCardViewHolder(this);
		MessageCenter.getInstance().registListener(
				mViewHolder.getBu().getQueryBankListListener());
		getPaypassword();
		// 连接扫描按钮 连接相机扫描
		findViewById(R.id.scan_card).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent scanIntent = new Intent(
								BindBankCardActivity.this, CardIOActivity.class);
						startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE);
					}
				});
		
	}

	/**
	 * Any returned intent carrying a scan result is used, with no check of request or result code.
	 * Spaces are stripped, so "4111 1111" becomes "41111111"; the raw digits go into the holder
	 * and the grouped form from blankCardNo is shown.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 如果不等于空，并且取出来的结果也不等于空
		if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
			// 用里面取到的cardNo给cardNo赋值
			CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
			cardNo = scanResult.cardNumber;
			cardNo = cardNo.trim().replaceAll(" ", "");
			// 银行卡获取ok 手机输入
			mViewHolder.setCardNo(cardNo);
			mViewHolder.getcardNoed().setText(
					CommonUtils.blankCardNo(cardNo));
		}
	}

	/**
	 * true means the password is masked; each tap on the eye icon flips this flag, the icon and
	 * the keyboard masking together.
	 */
	private boolean OPENEYE = true;
	private PayPwdKeyboard mPayPwdKeyboard;

	/**
	 * Binds the custom payment-password keyboard to the pay-code field and scroll view, and wires
	 * the show/hide toggle.
	 */
	private void getPaypassword() {
		mPayPwdKeyboard = new PayPwdKeyboard(this,
				mViewHolder.getPaycodeEdit());
		mPayPwdKeyboard.setScrollView(mViewHolder.getScroll());

		findViewById(R.id.show_paycode_im).setOnClickListener(

				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (OPENEYE) {
							OPENEYE = false;
							mViewHolder.getPaycodeIm().setBackgroundResource(
									R.drawable.icon_password_open);
							mPayPwdKeyboard.setPwdHide(false);
						} else {
							OPENEYE = true;
							mPayPwdKeyboard.setPwdHide(true);
							mViewHolder.getPaycodeIm().setBackgroundResource(
									R.drawable.icon_password_close);
						}

					}
				});
	}

	@Override
	protected void setVerifyCode(String vCode) {
		// registerSmsReceiver runs in onCreate before mViewHolder is created, so a code may arrive
		// while it is still null.
		if (mViewHolder != null) {
			mViewHolder.setVcode(vCode);
		}
	}

	/**
	 * Shared between the timer thread, which decrements it, and mHandler, which reads and resets
	 * it; it is 120 when no countdown is running.
	 */
	private int seconds = 120;

	@Override
	public void onClick(View v) {
		if (v == mViewHolder.getBackView()) {
			finishActivityAndNotSetResult();
		} else if (v == mViewHolder.getVerifyCodeBtn()) {// 获取验证码
			sendMms();
			Log.i(TAG, "---------------------------Token received: " + (phoneToken != null)
					+ "--------------------------");
		} else if (v == mViewHolder.getSubmitBtn()) {// 提交
			submit();
		} else if (v == mViewHolder.getAgreementTxt()) {
			// The service-agreement page address is built from the configured server address.
			String url = AppConfig.getSerVerIp() + "/common/getService";
			MessageCenter.getInstance().sendMessage(new JumpToWebMessage(this, url));
		}
	}

	/**
	 * 验证手机号
	 */
	private void sendMms() {
		// Validation also refreshes accountName and mobileNo, so the request carries the values
		// currently on screen.
		if (checkInputFirst()) {
			 VerifyPhoneInput mmsQuest=new VerifyPhoneInput();
			 mmsQuest.setaccountName(accountName);
			 if(mViewHolder.getmobileNo()!=null){
				 mmsQuest.setmobileNo(mobileNo);
			 }
			 mmsQuest.setAccountNo(mViewHolder.getCardNo());
			 mmsQuest.setBankName(mViewHolder.getBankInfo().getBankName());
			 mmsQuest.setcertNo(mViewHolder.getIdNo());
			
			 MessageCenter.getInstance().sendMessage(new BindcardMmsRequest(mmsQuest));
			
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				switch (msg.what) {
				case 1:
					if (seconds > 0) {
						mViewHolder.getVerifyCodeBtn().setText(
								seconds + "秒后重发");

					} else {
						timer.cancel();
						timer = null;
						seconds = 120;
						mViewHolder.getVerifyCodeBtn().setEnabled(true);
						mViewHolder.getVerifyCodeBtn().setText("重发验证码");
					}
					break;
				case 2:
					progressdialog.dismiss();
					alertCancelableMsgByCode((String)msg.obj, 1);
					break;
				}
			} catch (Exception e) {
				progressdialog.dismiss();
				Log.e(TAG, e.getMessage());
			}

		}
	};
	@SuppressLint("DefaultLocale")
	private void submit() {
		// Sends only after validation passes, a code has been entered and an SMS request has
		// produced a token; each failing case shows its own alert instead.
		if (checkInputFirst()) {
			String vcode = mViewHolder.getVCode();
			// 短信验证码
			if ((vcode != null && vcode.length() != 0)) {
				if (phoneToken == null) {
					alertCancelableMsg("请点击以获取验证码");
				} else {
					progressdialog.show();
					BindBankInput bindBankRequest = new BindBankInput();
					// The selected bank name is mapped to a fixed code; a name not listed here
					// leaves the bank code unset.
					if (mViewHolder.getBankInfo().getBankName()
							.equals("中信银行")) {
						bindBankRequest.setBankCode("514");
					} else if (mViewHolder.getBankInfo().getBankName()
							.equals("上海浦东发展银行")) {
						bindBankRequest.setBankCode("310");
					} else if (mViewHolder.getBankInfo().getBankName()
							.equals("兴业银行")) {
						bindBankRequest.setBankCode("309");
					} else if (mViewHolder.getBankInfo().getBankName()
							.equals("招商银行")) {
						bindBankRequest.setBankCode("308");
					}  else if (mViewHolder.getBankInfo().getBankName()
							.equals("广东发展银行")) {
						bindBankRequest.setBankCode("306");
					}  else if (mViewHolder.getBankInfo().getBankName()
							.equals("中国民生银行")) {
						bindBankRequest.setBankCode("305");
					}  else if (mViewHolder.getBankInfo().getBankName()
							.equals("中国光大银行")) {
						bindBankRequest.setBankCode("303");
					}    else if (mViewHolder.getBankInfo().getBankName()
							.equals("交通银行")) {
						bindBankRequest.setBankCode("301");
					}   else if (mViewHolder.getBankInfo().getBankName()
							.equals("中国建设银行")) {
						bindBankRequest.setBankCode("105");
					}  else if (mViewHolder.getBankInfo().getBankName()
							.equals("中国银行")) {
						bindBankRequest.setBankCode("104");
					} else if (mViewHolder.getBankInfo().getBankName()
							.equals("中国农业银行")) {
						bindBankRequest.setBankCode("103");
					} else if (mViewHolder.getBankInfo().getBankName()
							.equals("中国工商银行")) {
						bindBankRequest.setBankCode("102");
					} 
					bindBankRequest.setCardNo(cardNo);
					bindBankRequest.setRealName(accountName);
					// Upper-casing turns a trailing lowercase x in the ID number into X.
					bindBankRequest.setIdNo(idNo.toUpperCase());
					bindBankRequest.setPhoneNo(mobileNo);
					bindBankRequest.setPhoneVerify(vcode);
					bindBankRequest.setPhoneToken(phoneToken);
					bindBankRequest.setPayMentPassword(paypasswotd);
					
					bindBankRequest.setMerOrderId(merOrderId);
					bindBankRequest.setCustId(custId);
					
					MessageCenter.getInstance().sendMessage(new BindBankRequest(bindBankRequest));

					// The analytics event is wrapped so that a failure here cannot affect the
					// request already sent.
					try {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("userid", String.valueOf(Login.getInstance()
								.getUserId()));
						map.put("name", accountName);
						map.put("cardid", idNo);
						map.put("bankcardid", cardNo);
						map.put("bank_reserved_phone", mobileNo);
						map.put("message_code", vcode);
						MobclickAgent.onEvent(this, "dc_user_card", map);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} else {
				alertCancelableMsg("请输入验证码");
			}
		}
	}

	/**
	 * 校验真实姓名
	 * 
	 * @param realName
	 *            void
	 */
	private boolean checkRealName(String realName) {
		boolean bool;
		// Null or empty names fail with an alert; any other string passes.
		if (realName == null || realName.length() == 0) {
			alertCancelableMsg("真实姓名 不能为空");
			bool = false;
		} else {
			bool = true;
		}
		return bool;
	}

	private String accountName;
	private String idNo;
	private String mobileNo;
	private String cardNo;
	private String paypasswotd;
	private String phoneToken;
	private String Smsjsonresult;
	private BankBean2 bankInfo;
	/**
	 * Matches 15 digits, or 17 digits followed by a digit, X or x, anchored at the end of the
	 * input.
	 */
	private Pattern idNoPattern = Pattern
			.compile("(\\d{15}$)|(\\d{17}([0-9]|X|x)$)");
	/**
	 * 输入框 校验 验证
	 */
	private boolean checkInputFirst() {//检验输入框
		// All fields are read before any check, so callers see current values even when validation
		// fails. The checks stop at the first failure and show one alert.
		boolean checked;
		accountName = mViewHolder.getaccountName();
		idNo = mViewHolder.getIdNo();
		mobileNo = mViewHolder.getmobileNo();
		bankInfo = mViewHolder.getBankInfo();
		cardNo = mViewHolder.getCardNo();
		paypasswotd = mPayPwdKeyboard.getPayPwd();
		
		if (!checkRealName(accountName)) {
			checked = false;
		} else if (CommonUtils.checkIdNo(idNo) != null) {
			alertCancelableMsg(CommonUtils.checkIdNo(idNo));
			checked = false;
		} else if (bankInfo == null) {
			alertCancelableMsg("请选择开户行");
			checked = false;
		} else if (!CommonUtils.checkBankCardNo(cardNo)) {
			alertCancelableMsg("请输入正确的银行卡号");
			checked = false;
		} else if (!(CommonUtils.isMobileNO(mobileNo))) {//验证手机号
			alertCancelableMsg("请选择正确的手机号码");
			checked = false;
		}else {
			// "[0-9]*" also matches an empty string, so the length test catches empty input. For
			// example, "12a456" fails the match, "12345" fails the length test, and any run of six
			// or more digits passes.
			Pattern pattern = Pattern.compile("[0-9]*"); 
			Matcher matcher = pattern.matcher(paypasswotd);

			if(!matcher.matches()||paypasswotd.length()<6){//输入的不是数字或不足6位
				 alertCancelableMsg("请输入6位纯数字密码");
				 checked = false;
			}else checked = true;
		}

		return checked;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegistListener();
		// Cancelling the timer stops its task from posting ticks to mHandler after the page is
		// gone.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if(mPayPwdKeyboard!=null){
			mPayPwdKeyboard.dismiss();
			mPayPwdKeyboard = null;
		}
		// Releases the SMS receiver that onCreate registered.
		unregisterReceiver(mSmsMessagReceiver);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void unRegistListener() {
		super.unRegistListener();
		MessageCenter.getInstance().unRegistListener(
				mViewHolder.getBu().getQueryBankListListener());
		MessageCenter.getInstance().unRegistListener(verifyCodeResListener);
		MessageCenter.getInstance().unRegistListener(bindBankResListener);
		MessageCenter.getInstance().unRegistListener(getAuthTypeResponseListener);

	}

	public static final void regist() {

	}

	@Override
	public void onBackPressed() {
		// If the password keyboard is showing, the first back press only hides it; the next one
		// leaves the page.
		if (mPayPwdKeyboard != null && mPayPwdKeyboard.isShowing()) {
			mPayPwdKeyboard.hide();
		} else {
			super.onBackPressed();
		}
	}

}
