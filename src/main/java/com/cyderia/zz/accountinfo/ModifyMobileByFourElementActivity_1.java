/*
 * First step of changing the mobile number by four-element verification, where the user enters a
 * new number, an image captcha and an SMS code. The send-code button sends a
 * PhoneVerifyCodeRequest, and submit sends a ModifyMobileCheckBeforeFourElementRequest. Listeners
 * registered in onCreate and removed in onDestroy pass both replies to parse methods. These post
 * mHandler messages: 1 for a countdown tick, 2 for an error and 3 to move on. Message 3 starts
 * ModifyMobileByFourElementActivity_2 with the userResponse extra, the new number and the code.
 */
package com.cyderia.zz.accountinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.ModifyMobileCheckBeforeFourElementRequest;
import com.cyderia.zz.message.http.ModifyMobileCheckBeforeFourElementResponse;
import com.cyderia.zz.message.http.PhoneVerifyCodeRequest;
import com.cyderia.zz.message.http.PhoneVerifyCodeResponse;
import com.cyderia.zz.message.http.UserBankcardInfoResponse;
import com.evveria.app.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 修改手机号码（四要素验证）_step 1_新手机信息输入
 */
public class ModifyMobileByFourElementActivity_1 extends
		BaseActivity<ModifyMobileByFourElementViewHolder_1> implements
		View.OnClickListener {

	/**
	 * Read from the intent in initData and passed unchanged to step 2.
	 */
	private UserBankcardInfoResponse userResponse;

	private Timer timer = null;
	/**
	 * The timer task decrements this before each tick, so the first tick shows 119 and the 120th
	 * reaches 0 and ends the countdown.
	 */
	private int seconds = 120;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mViewHolder = new ModifyMobileByFourElementViewHolder_1(this);
		initData();

		// Registered once in onCreate rather than on resume, so replies are handled for the whole
		// lifetime until onDestroy.
		if (!MessageCenter.getInstance().isRegistered(verifyCodeResListener)) {
			MessageCenter.getInstance().registListener(verifyCodeResListener);
		}

		if (!MessageCenter.getInstance().isRegistered(
				checkBeforeFourElementListener)) {
			MessageCenter.getInstance().registListener(
					checkBeforeFourElementListener);
		}
	}

	private void initData() {
		Intent intent = getIntent();
		userResponse = (UserBankcardInfoResponse) intent
				.getSerializableExtra("userResponse");
	}

	String getPhoneNo() {
		// Trims and removes every space, so "138 1234 5678" becomes "13812345678".
		return mViewHolder.getPhoneno_edit().getText().toString().trim()
				.replaceAll(" ", "");
	}

	String getVerifyCode() {
		return mViewHolder.getVerifyCodeEdit().getText().toString().trim()
				.replaceAll(" ", "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			doSubmit();
			break;

		case R.id.get_verify_code_btn:

			// A captcha failure uses a cancelable alert, while a bad number uses showMsg.
			if (!CommonUtils.isMobileNO(getPhoneNo())) {
				mViewHolder.showMsg("请输入正确的手机号码");
			} else if (!mViewHolder.checkImagecode()) {
				alertCancelableMsg("请输入正确的验证码");
			} else {
				// Carries the captcha answer together with the view holder's random key.
				PhoneVerifyCodeRequest request = new PhoneVerifyCodeRequest(
						null, getPhoneNo());
				request.setImageCode(mViewHolder.getImageCode(),
						mViewHolder.getRandomKey());
				MessageCenter.getInstance().sendMessage(request);
			}
			break;
		}
	}

	/**
	 * 提交操作
	 */
	private void doSubmit() {

		// The progress dialog shown here is dismissed by mHandler on message 2 or 3.
		if (checkInfo()) {

			progressdialog.show();

			MessageCenter.getInstance().sendMessage(
					new ModifyMobileCheckBeforeFourElementRequest(getPhoneNo(),
							getVerifyCode()));

		}
	}

	/**
	 * 数据校验
	 * 
	 * @return 校验是否通过
	 */
	private boolean checkInfo() {
		// Returns false at the first failing check: the number format first, then an empty code.
		boolean isTrue = true;

		String mobileStr = getPhoneNo();
		if (!CommonUtils.isMobileNO(mobileStr)) {
			mViewHolder.showMsg("请输入正确的手机号码");
			isTrue = false;
		} else if (TextUtils.isEmpty(getVerifyCode())) {
			mViewHolder.showMsg("请输入验证码");
			isTrue = false;
		}
		return isTrue;
	}

	/**
	 * 更新UI提示
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			if (msg.what == 1) {
				// seconds is already decremented by the timer task, so reaching 0 here stops the
				// timer and re-enables the button.
				if (seconds > 0) {
					mViewHolder.getGetVerifyCodeBtn().setText(
							seconds + "秒后重发");
				} else {
					timer.cancel();
					timer = null;
					seconds = 120;
					mViewHolder.getGetVerifyCodeBtn().setEnabled(true);
					mViewHolder.getGetVerifyCodeBtn().setText("重发验证码");
				}
			} else if (msg.what == 2) {
				progressdialog.dismiss();
				mViewHolder.showMsg((String) msg.obj);
			} else if (msg.what == 3) {

				progressdialog.dismiss();

				// The number and code are read from the fields when message 3 is handled, not when
				// submit was pressed.
				Intent intent = new Intent(
						ModifyMobileByFourElementActivity_1.this,
						ModifyMobileByFourElementActivity_2.class);
				intent.putExtra("userResponse", userResponse);
				intent.putExtra("newPhone", getPhoneNo());
				intent.putExtra("messageCode", getVerifyCode());
				startActivity(intent);
			}
		};
	};

	/**
	 * 手机验证码处理
	 * */
	protected void parsePhoneVerifyCodeResponse(PhoneVerifyCodeResponse response) {
		// Errors go to message 2, and the captcha is shown again through the view holder's BPUtil.
		if (!response.isRequestSuccess()) {
			Message msg = mHandler.obtainMessage();
			msg.what = 2;
			msg.obj = response.getErrorMessage();
			mHandler.sendMessage(msg);
			mViewHolder.getmBPUtil().show();
		} else {
			// 验证码已发送，开始重发倒计时
			if (timer != null) {
				// Cancels any running countdown and resets it, so a resend starts from 120.
				timer.cancel();
				seconds = 120;
			}
			timer = new Timer();
			timer.scheduleAtFixedRate(new TimerTask() {

				@Override
				public void run() {
					seconds--;
					mHandler.sendEmptyMessage(1);
				}
			}, 0, 1000);
			// Stays disabled until the countdown reaches 0.
			mViewHolder.getGetVerifyCodeBtn().setEnabled(false);
		}
	}

	/** 获取手机验证码返回消息处理 */
	private IListener<PhoneVerifyCodeResponse> verifyCodeResListener = new IListener<PhoneVerifyCodeResponse>() {

		public void onEventMainThread(PhoneVerifyCodeResponse response) {
			onMessage(response);
		}

		@Override
		public void onMessage(PhoneVerifyCodeResponse response) {

			parsePhoneVerifyCodeResponse(response);

		}
	};

	/**
	 * 修改手机四要素-新手机认证之前的判断
	 * 
	 */
	private void parseCheckBeforeFourElementResponse(
			ModifyMobileCheckBeforeFourElementResponse response) {
		// Errors are shown through message 2; success sends message 3, which opens step 2.
		if (!response.isRequestSuccess()) {
			Message msg = mHandler.obtainMessage();
			msg.what = 2;
			msg.obj = response.getErrorMessage();
			mHandler.sendMessage(msg);
		} else {
			mHandler.sendEmptyMessage(3);
		}

	}

	/** 修改手机四要素-新手机认证之前的判断返回消息处理 */
	private IListener<ModifyMobileCheckBeforeFourElementResponse> checkBeforeFourElementListener = new IListener<ModifyMobileCheckBeforeFourElementResponse>() {

		public void onEventMainThread(
				ModifyMobileCheckBeforeFourElementResponse response) {
			onMessage(response);
		}

		@Override
		public void onMessage(ModifyMobileCheckBeforeFourElementResponse response) {
			parseCheckBeforeFourElementResponse(response);
		}
	};

	@Override
	protected void onDestroy() {
		MessageCenter.getInstance().unRegistListener(verifyCodeResListener);
		MessageCenter.getInstance()
				.unRegistListener(checkBeforeFourElementListener);
		// A countdown still running is stopped, and the button is restored to its first text.
		if (timer != null) {
			timer.cancel();
			timer = null;
			mViewHolder.getGetVerifyCodeBtn().setEnabled(true);
			mViewHolder.getGetVerifyCodeBtn().setText("获取验证码");
		}
		// The superclass is called last, after this activity's own cleanup.
		super.onDestroy();
	}
}
