/*
 * Runs the bank-card binding form: it validates real name, ID number, bank, card number, bank
 * location, optional sub-branch and optional SMS code, then sends a BindBankRequest through
 * MessageCenter. Four listeners, registered in onCreate and removed in onDestroy, turn each
 * response into a numbered message for mHandler. Only mHandler touches the view holder. The
 * intent's action extra decides whether the previous binding is fetched to prefill the form. A
 * Timer drives the resend-code countdown through the same handler.
 */
package com.cyderia.zz.regist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.BankInfo;
import com.cyderia.zz.data.CmCityinfo;
import com.cyderia.zz.data.CmProvinceinfo;
import com.cyderia.zz.data.SubBankInfo;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.BackForBindBankRequest;
import com.cyderia.zz.message.http.BackForBindBankResponse;
import com.cyderia.zz.message.http.BindBankRequest;
import com.cyderia.zz.message.http.BindBankResponse;
import com.cyderia.zz.message.http.GetIsVerifyRequest;
import com.cyderia.zz.message.http.GetIsVerifyResponse;
import com.cyderia.zz.message.http.VerifyCodeRequest;
import com.cyderia.zz.message.http.VerifyCodeResponse;
import com.cyderia.zz.message.jump.JumpToVAmountMessage;
import com.cyderia.zz.message.jump.JumpToWebMessage;
import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.state.Login;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class RegBindCardActivity extends BaseActivity<RegBindCardViewHolder> implements
		View.OnClickListener {

	protected static final String TAG = "RegBindCardActivity";

	/**
	 * Countdown for the verify-code button. It is reset to 120 when it runs out or when a new code
	 * request succeeds while a countdown is running.
	 */
	private int seconds = 120;

	private boolean byModify;

	private String realName;

	private String idNo;

	private String phone;

	/**
	 * Set only after a successful code request. While non-null, a countdown is ticking once per
	 * second on the timer's own thread.
	 */
	private Timer timer = null;

	// 0绑定银行卡
	// 1重新绑定银行卡
	private int action = 0;

	/**
	 * With matches() the whole input must fit. That means 15 digits, or 17 digits followed by a
	 * digit, X or x. So "12345678901234567X" passes and a 16-digit string fails.
	 */
	private Pattern idNoPattern = Pattern
			.compile("(\\d{15}$)|(\\d{17}([0-9]|X|x)$)");

	/**
	 * Created with no Looper argument during field setup, so it runs on the thread that built the
	 * activity. Message codes: 1 is a countdown tick, 2 is error text, 3 is the verify flag and
	 * phone, 4 is bind success, 5 is the prefill response.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			try {
				if (msg.what == 1) {
					// The first tick fires at once and has already decremented, so the button
					// shows 119 first. When seconds reaches 0, the timer is stopped and the button
					// is re-enabled.
					if (seconds > 0)
						mViewHolder.getVerifyCodeBtn().setText(
								seconds + "秒后重发");
					else {
						timer.cancel();
						timer = null;
						seconds = 120;

						mViewHolder.getVerifyCodeBtn().setEnabled(true);
						mViewHolder.getVerifyCodeBtn().setText("重发验证码");
					}
				} else if (msg.what == 2) {
					progressdialog.dismiss();
					String msgContent = (String) msg.obj;
					alertCancelableMsgByCode(msgContent, 1);
				} else if (msg.what == 3) {
					progressdialog.dismiss();
					Object[] datas = (Object[]) msg.obj;
					// Unpacks the Object[] built by isVerifyResListener in the same order, Boolean
					// first. The phone is passed on only when verification is on; otherwise it is
					// an empty string.
					boolean isVerify = (Boolean) datas[0];
					String phone = "";
					if (isVerify) {
						phone = (String) datas[1];
					}

					mViewHolder.setIsVerify(isVerify, phone);
				} else if (msg.what == 4) {
					// 成功后
					progressdialog.dismiss();
					// The status is set before the jump is sent.
					Login.getInstance().setStatus(2);
					MessageCenter.getInstance().sendMessage(
							new JumpToVAmountMessage(RegBindCardActivity.this,
									1));
				} else if (msg.what == 5) {
					progressdialog.dismiss();
					// 重新绑定 反显
					BackForBindBankResponse response = (BackForBindBankResponse) msg.obj;
					parseBackInfo(response);
				}
			} catch (Throwable t) {
				progressdialog.dismiss();
				Log.e(TAG, t.getMessage());
			}
		}

		// Rebuilds the bank, province and city objects from the response's flat fields. If isArea
		// is not numeric, parseInt throws after the name and ID are already shown. The catch in
		// handleMessage then dismisses the dialog and logs the error.
		private void parseBackInfo(BackForBindBankResponse response) {
			// 真实姓名
			mViewHolder.setRealName(response.getRealName());
			mViewHolder.setIdNo(response.getIdNo());
			// 开户行
			BankInfo bankInfo = new BankInfo();
			bankInfo.setBankCode(response.getBankCode());
			bankInfo.setBankName(response.getBankName());
			bankInfo.setIsArea(Integer.parseInt(response.getIsArea()));
			mViewHolder.setBankInfo(bankInfo);
			// 银行卡号
			mViewHolder.setCardNo(response.getCardNo());
			// 开户行所在地
			CmProvinceinfo cmProvinceinfo = new CmProvinceinfo();
			cmProvinceinfo.setPifCode(response.getProvinceCode());
			cmProvinceinfo.setPifName(response.getBankProvince());
			mViewHolder.setCmProvinceinfo(cmProvinceinfo);
			// 市
			CmCityinfo cmCityinfo = new CmCityinfo();
			cmCityinfo.setCitCode(response.getCityCode());
			cmCityinfo.setCitName(response.getBankCity());
			mViewHolder.setCmCityinfo(cmCityinfo);

			// Mirrors submit, which requires a sub-branch only when isArea is 0.
			if ("0".equals(response.getIsArea())) {
				// 所属支行
				SubBankInfo subBankInfo = new SubBankInfo();
				subBankInfo.setBankId(response.getAccountBankId());
				subBankInfo.setBankName(response.getAccountBankName());
				mViewHolder.setSubBankinfo(subBankInfo);
			}
		}

	};

	private IListener<VerifyCodeResponse> verifyCodeResListener = new IListener<VerifyCodeResponse>() {

		public void onEventMainThread(VerifyCodeResponse response) {

			onMessage(response);
		}

		@Override
		public void onMessage(VerifyCodeResponse response) {

			parsePhoneVerifyCodeResponse(response);
		}

		protected void parsePhoneVerifyCodeResponse(VerifyCodeResponse response) {

			// On failure the error text goes to the handler as code 2, which shows an alert.
			if (!response.isRequestSuccess()) {
				Message msg = mHandler.obtainMessage();
				msg.what = 2;
				msg.obj = response.getErrorMessage();
				mHandler.sendMessage(msg);
			} else {

				// A second success while a timer is still running cancels the old timer first and
				// restarts the countdown, so only one timer decrements seconds.
				if (timer != null) {
					timer.cancel();
					seconds = 120;
				}
				timer = new Timer();
				// Zero delay, then one period per second. The decrement happens on the timer
				// thread, and the display update is posted to mHandler.
				timer.scheduleAtFixedRate(new TimerTask() {

					@Override
					public void run() {

						seconds--;
						mHandler.sendEmptyMessage(1);
					}
				}, 0, 1000);

				// The button stays disabled until the handler's countdown reaches zero.
				mViewHolder.getVerifyCodeBtn().setEnabled(false);
			}
		}
	};

	private IListener<BindBankResponse> bindBankResListener = new IListener<BindBankResponse>() {

		public void onEventMainThread(BindBankResponse response) {

			onMessage(response);
		}

		@Override
		public void onMessage(BindBankResponse response) {

			// Only responses tagged "BindBankRequest" are handled; any others are ignored.
			if (response.getTag().equals("BindBankRequest"))
				parseResponse(response);
		}

		private void parseResponse(BindBankResponse response) {

			if (!response.isRequestSuccess()) {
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

	private IListener<BackForBindBankResponse> backBindBankResListener = new IListener<BackForBindBankResponse>() {

		public void onEventMainThread(BackForBindBankResponse response) {
			onMessage(response);
		}

		@Override
		public void onMessage(BackForBindBankResponse response) {
			parseResponse(response);
		}

		private void parseResponse(BackForBindBankResponse response) {
			if (!response.isRequestSuccess()) {
				Message msg = mHandler.obtainMessage();
				msg.what = 2;
				msg.obj = response.getErrorMessage();
				mHandler.sendMessage(msg);
			} else {
				Message msg = mHandler.obtainMessage();
				msg.what = 5;
				msg.obj = response;
				mHandler.sendMessage(msg);
			}
		}
	};

	private IListener<GetIsVerifyResponse> isVerifyResListener = new IListener<GetIsVerifyResponse>() {

		public void onEventMainThread(GetIsVerifyResponse response) {

			onMessage(response);
		}

		@Override
		public void onMessage(GetIsVerifyResponse response) {

			parseResponse(response);
		}

		private void parseResponse(GetIsVerifyResponse response) {

			if (!response.isRequestSuccess()) {
				Message msg = mHandler.obtainMessage();
				msg.what = 2;
				msg.obj = response.getErrorMessage();
				mHandler.sendMessage(msg);
			} else {
				boolean isVerify = response.getIsVerify();
				String phone = response.getPhone();

				Message msg = mHandler.obtainMessage();
				msg.what = 3;
				// Boxed into {Boolean, String}, which handler code 3 reads back by position.
				msg.obj = new Object[] { isVerify, phone };
				mHandler.sendMessage(msg);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The receiver is unregistered through mSmsMessagReceiver in onDestroy.
		registerSmsReceiver();

		action = getIntent().getIntExtra("action", 0);
		byModify = getIntent().getBooleanExtra("byModify", false);
		realName = getIntent().getStringExtra("realName");
		idNo = getIntent().getStringExtra("idNo");
		phone = getIntent().getStringExtra("phone");

		// Each registration is guarded by isRegistered, so the same listener is not added twice.
		if (!MessageCenter.getInstance().isRegistered(verifyCodeResListener))
			MessageCenter.getInstance().registListener(verifyCodeResListener);

		if (!MessageCenter.getInstance().isRegistered(isVerifyResListener))
			MessageCenter.getInstance().registListener(isVerifyResListener);

		if (!MessageCenter.getInstance().isRegistered(bindBankResListener))
			MessageCenter.getInstance().registListener(bindBankResListener);

		if (!MessageCenter.getInstance()
				.isRegistered(backBindBankResListener))
			MessageCenter.getInstance().registListener(backBindBankResListener);

		// Created after the SMS receiver is registered. This is why setVerifyCode checks
		// mViewHolder for null.
		mViewHolder = new RegBindCardViewHolder(this);

		initDatas();
	}

	@Override
	protected void setVerifyCode(String vCode) {
		if (mViewHolder != null)
			mViewHolder.setVcode(vCode);
	}

	/**
	 * Always asks whether an SMS code is needed. In both branches the prefill request is sent
	 * exactly when action is 1, so byModify only adds a second progressdialog.show call.
	 */
	private void initDatas() {

		progressdialog.show();
		MessageCenter.getInstance().sendMessage(new GetIsVerifyRequest());
		if (byModify) {
			if (action == 1) {
				progressdialog.show();
				MessageCenter.getInstance().sendMessage(
						new BackForBindBankRequest());
			}
		} else {
			if (action != 0) {
				if (action == 1) {
					MessageCenter.getInstance().sendMessage(
							new BackForBindBankRequest());
				}
			}
		}
	}

	@Override
	public void onClick(View v) {

		// Views are matched by identity against those the view holder exposes.
		if (v == mViewHolder.getBackView()) {
			finishActivityAndNotSetResult();
		} else if (v == mViewHolder.getVerifyCodeBtn()) {
			MessageCenter.getInstance().sendMessage(new VerifyCodeRequest(2));
		} else if (v == mViewHolder.getSubmitBtn()) {
			submit();
		} else if (v == mViewHolder.getAgreementTxt()) {
			// 民生注册协议
			String url = AppConfig.getSerVerIp() + "/common/getService";
			MessageCenter.getInstance().sendMessage(
					new JumpToWebMessage(this, url));
		}
	}

	/**
	 * The checks run in a fixed order, and the first failure shows an alert and returns. Only when
	 * all pass is the progress dialog shown and the request sent. The answer arrives in
	 * bindBankResListener.
	 */
	private void submit() {

		String realName = mViewHolder.getRealName();
		String idNo = mViewHolder.getIdNo();
		BankInfo bankInfo = mViewHolder.getBankInfo();
		String cardNo = mViewHolder.getCardNo();
		CmProvinceinfo cmProvinceinfo = mViewHolder.getCmProvinceinfo();
		CmCityinfo cmCityinfo = mViewHolder.getCmCityinfo();
		SubBankInfo subBankInfo = mViewHolder.getSubBankinfo();
		String vcode = mViewHolder.getVCode();

		if (!checkRealName(realName))
			return;

		if (!checkIdNo(idNo))
			return;

		if (bankInfo == null) {
			alertCancelableMsg("请选择开户行");
			return;
		}

		if (!CommonUtils.checkBankCardNo(cardNo)) {
			alertCancelableMsg("请输入正确的银行卡号");
			return;
		}

		if (cmProvinceinfo == null || cmCityinfo == null) {
			alertCancelableMsg("请选择开户行所在地");
			return;
		}

		// A sub-branch is mandatory only for banks whose isArea is 0.
		if (bankInfo.getIsArea() == 0 && subBankInfo == null) {
			alertCancelableMsg("请选择所属支行");
			return;
		}

		// 是否弹验证码框， true 弹
		if (mViewHolder.getIsVerify()) {
			// When verification is off, vcode is not checked and is sent as it is, even if null or
			// empty.
			if (vcode == null || vcode.length() == 0) {
				alertCancelableMsg("请输入验证码");
				return;
			}
		}

		if (!mViewHolder.isAgree()) {
			alertCancelableMsg("请同意并阅读民生易贷网站服务协议");
			return;
		}

		progressdialog.show();
		BindBankRequest bindBankRequest = new BindBankRequest();
		bindBankRequest.setRealName(realName);
		// Upper-casing turns a trailing x into X, so "…7x" is sent as "…7X". checkIdNo accepts
		// both.
		bindBankRequest.setIdNo(idNo.toUpperCase());

		bindBankRequest.setBankCode(bankInfo.getBankCode());
		bindBankRequest.setCardNo(cardNo);
		bindBankRequest.setProvinceCode(cmProvinceinfo.getPifCode());
		bindBankRequest.setBankProvince(cmProvinceinfo.getPifName());
		bindBankRequest.setCityCode(cmCityinfo.getCitCode());
		bindBankRequest.setBankCity(cmCityinfo.getCitName());

		// If no sub-branch was picked, the account bank id is left unset. That is possible only
		// when isArea is not 0.
		if (subBankInfo != null) {
			bindBankRequest.setAccountBankId(subBankInfo.getBankId());
		}

		bindBankRequest.setIsArea(String.valueOf(bankInfo.getIsArea()));

		bindBankRequest.setPhoneVerify(vcode);

		MessageCenter.getInstance().sendMessage(bindBankRequest);
	}

	private boolean checkRealName(String realName) {

		if (realName == null || realName.length() == 0) {
			alertCancelableMsg("真实姓名 不能为空");
			return false;
		}

		return true;
	}

	private boolean checkIdNo(String idNo) {

		if (idNo == null || idNo.length() == 0) {
			alertCancelableMsg("身份证号不能为空");
			return false;
		}

		// An empty string is rejected before the pattern runs, so it gets its own message.
		if (!idNoPattern.matcher(idNo).matches()) {
			alertCancelableMsg("身份证号输入不正确");
			return false;
		}

		return true;
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		unRegistListener();

		// Cancelling the timer here stops further ticks being posted to the handler after destroy.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		unregisterReceiver(mSmsMessagReceiver);
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	/**
	 * Called from onDestroy. It removes the four listeners this activity registered in onCreate
	 * after the base class has removed its own.
	 */
	@Override
	protected void unRegistListener() {

		super.unRegistListener();

		MessageCenter.getInstance().unRegistListener(isVerifyResListener);
		MessageCenter.getInstance().unRegistListener(verifyCodeResListener);
		MessageCenter.getInstance().unRegistListener(bindBankResListener);
		MessageCenter.getInstance().unRegistListener(backBindBankResListener);
	}

	public static final void regist() {
	}
}
