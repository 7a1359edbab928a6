/*
 * Runs the second step of changing the account's mobile number by four elements. It shows the
 * holder's real name and masked ID from the bank-card info passed in the Intent, then lets the
 * user enter a card number, a phone number and an SMS code and submit them. Code requests and
 * submit requests go out through MessageCenter. Their responses arrive at two listeners, which
 * pass UI work to mHandler by message code: 1 is a countdown tick, 2 is error text and 3 is
 * success. The phone token from a code response is stored and later copied into the submitted
 * bean. Both listeners are unregistered and any countdown timer is cancelled in onDestroy.
 */
package com.cyderia.zz.accountinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.soltafen.dc.deviceagent.MobclickAgent;

import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.bean.modifymobile.ByFourElementBean;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.ModifyMobileBankVerCodeRequest;
import com.cyderia.zz.message.http.ModifyMobileBankVerCodeResponse;
import com.cyderia.zz.message.http.ModifyMobileByFourElementRequest;
import com.cyderia.zz.message.http.ModifyMobileByFourElementResponse;
import com.cyderia.zz.message.http.UserBankcardInfoResponse;
import com.cyderia.zz.message.jump.JumpToAccountInfoMessage;
import com.cyderia.zz.state.Login;
import com.evveria.app.R;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ModifyMobileByFourElementActivity_2 extends BaseActivity<ModifyMobileByFourElementViewHolder_2> 
		implements View.OnClickListener{
	
	/**
	 * Countdown timer for the resend button, null while no countdown runs; seconds is decremented
	 * on the timer's thread and shown by mHandler.
	 */
	private Timer timer = null;
	private int seconds = 120; 
	private String phoneToken;
	private UserBankcardInfoResponse userResponse;
	private String bussinessType = null;
	private ByFourElementBean bean = null;
	private String newPhone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view holder sets the content view and wires clicks back to this activity, so it must
		// exist before initData fills its views.
		mViewHolder = new ModifyMobileByFourElementViewHolder_2(this);
		initData();
		// The code-response listener is added only if it is not already registered, while the
		// submit listener is always added; onDestroy removes both.
		if (!MessageCenter.getInstance().isRegistered(verifyCodeResListener)) {
			MessageCenter.getInstance().registListener(verifyCodeResListener);
		}
		MessageCenter.getInstance().registListener(mByFourElementListener);
	}
	
	private void initData() {
		Intent intent = getIntent();
		userResponse = (UserBankcardInfoResponse)intent.getSerializableExtra("userResponse");
		newPhone = intent.getStringExtra("newPhone");
		mViewHolder.getName_text().setText(userResponse.getRealName());
		String idno = userResponse.getIdNo();
		// Keeps the first and last four characters with nine asterisks between them, so an
		// 18-character ID becomes 4+9+4 = 17 characters; an ID or card number shorter than four
		// characters makes substring throw.
		String idno_text = idno.substring(0,4) + "*********" +idno.substring(idno.length()-4);
		mViewHolder.getIdno_text().setText(idno_text);
		String cardno = userResponse.getCardNo().trim();
		mViewHolder.getCardno_edit().setHint("尾号为"+cardno.substring(cardno.length()-4)
				+"的银行卡号");
		bussinessType = "updatePhone1";
		bean = new ByFourElementBean();
	}
	
	/**
	 * Every UI change from the listeners and the timer thread goes through here. For what=1 the
	 * first tick shows 119, and at 0 the timer is dropped, the count is reset to 120 and the
	 * button is re-enabled. For what=2 the dialog is dismissed and obj is shown as the error. For
	 * what=3 the success alert carries code 1, which onConfirm turns into a jump to account info.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				if(seconds>0) {
					mViewHolder.getVerifycode_btn().setText(seconds+"秒后重发");
				} else{
					timer.cancel();
					timer = null;
					seconds = 120;
					mViewHolder.getVerifycode_btn().setEnabled(true);
					mViewHolder.getVerifycode_btn().setText("重发验证码");
				}
			} else if (msg.what==2) {
				progressdialog.dismiss();
				mViewHolder.showMsg((String)msg.obj);
			} else if(msg.what==3) {
				alertCancelableMsgByCode(CommonUtils.getStringRes(R.string.modify_mobile_success),1);
			}
		}
	};
	
	@Override
	public void onConfirm(int code) {
		if (code == 1) {
			MessageCenter.getInstance().sendMessage(new JumpToAccountInfoMessage(this));
		}
	}
	
	@Override
	public void onClick(View v) {
		// Card and phone are checked before a code is requested, with the same checks and messages
		// that submit applies.
		if (v == mViewHolder.getVerifycode_btn()) {
			if (!CommonUtils.checkBankCardNo(getCardNo())) {
				mViewHolder.showMsg("请输入正确的银行卡号");
				return;
			}
			if (!CommonUtils.isMobileNO(getPhoneNo())) {
				mViewHolder.showMsg("请输入正确的手机号码");
				return;
			}
			
			MessageCenter.getInstance().sendMessage(new ModifyMobileBankVerCodeRequest(getPhoneNo()));
		} else if (v == mViewHolder.getSubmit()) {
			doSubmit();
		}
	}
	
	/**
	 * Spaces are stripped because the view holder regroups the card number with blanks; phone and
	 * code are cleaned the same way.
	 */
	String getPhoneNo() {
		return mViewHolder.getPhoneno_edit().getText().toString().trim().replaceAll(" ", "");
	}
	
	String getName() {
		return userResponse.getRealName();
	}
	
	String getIdNo() {
		return userResponse.getIdNo();
	}
	
	String getCardNo() {
		return mViewHolder.getCardno_edit().getText().toString().trim().replaceAll(" ", "");
	}
	
	String getVerifyCode() {
		return mViewHolder.getVerifycode_edit().getText().toString().trim().replaceAll(" ", "");
	}
	
	private void doSubmit() {
		if(checkInfoReady()) {
			updateBean();
			progressdialog.show();
			// updateBean must run first, because the request is built from bean and the analytics
			// map reads bean.newPhone.
			MessageCenter.getInstance().sendMessage(new ModifyMobileByFourElementRequest(bean));
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("userid",String.valueOf(Login.getInstance().getUserId()));
			map.put("reserved_phonenumber",Login.getInstance().getMobile());
			map.put("modified_phonenumber", bean.newPhone);
			MobclickAgent.onEvent(this, "dc_modify_mobilephone", map);
		}
	}
	
	/**
	 * Checks run in the order card, phone, code, and only the first failure is shown.
	 */
	private boolean checkInfoReady() {
		boolean result = true;
		if (!CommonUtils.checkBankCardNo(getCardNo())) {
			mViewHolder.showMsg("请输入正确的银行卡号");
			result = false;
		} else if (!CommonUtils.isMobileNO(getPhoneNo())) {
			mViewHolder.showMsg("请输入正确的手机号码");
			result = false;
		} else if (TextUtils.isEmpty(getVerifyCode())) {
			mViewHolder.showMsg("请输入验证码");
			result = false;
		}
		return result;
	}
	
	private void updateBean() {
		bean.userName = getName();
		bean.idCard = getIdNo();
		bean.bankCard = getCardNo();
		bean.phone = getPhoneNo();
		bean.phoneVerifyCode = getVerifyCode();
		// Null until a successful verification-code response has been handled.
		bean.phoneToken = phoneToken;
		bean.newPhone = newPhone;
	}
	
	private IListener<ModifyMobileBankVerCodeResponse> verifyCodeResListener = new IListener<ModifyMobileBankVerCodeResponse>() {

		public void onEventMainThread(ModifyMobileBankVerCodeResponse object) {
			this.onMessage(object);
		}

		@Override
		public void onMessage(ModifyMobileBankVerCodeResponse msg) {
			parsePhoneVerifyCodeResponse(msg);
		}
	};
	
	private IListener<ModifyMobileByFourElementResponse> mByFourElementListener =
			new IListener<ModifyMobileByFourElementResponse>() {

		public void onEventMainThread(ModifyMobileByFourElementResponse response) {
			this.onMessage(response);
		}

		@Override
		public void onMessage(ModifyMobileByFourElementResponse msg) {
			// The dialog is dismissed here for every response; on failure mHandler dismisses it
			// again before it shows the error.
			progressdialog.dismiss();
			parseModifyByFourElementResponse(msg);
		}
	};
	
	private void parseModifyByFourElementResponse(ModifyMobileByFourElementResponse msg) {
		if (!msg.isRequestSuccess()) {
			Message message = mHandler.obtainMessage();
			message.what = 2;
			message.obj = msg.getErrorMessage();
			mHandler.sendMessage(message);
		} else {
			mHandler.sendEmptyMessage(3);
		}
	}
	
	protected void parsePhoneVerifyCodeResponse(ModifyMobileBankVerCodeResponse response) {
		if (!response.isRequestSuccess()) {
			Message message = mHandler.obtainMessage();
			message.what = 2;
			message.obj = response.getErrorMessage();
			mHandler.sendMessage(message);	
		} else {
			// Count down once per second until the code may be requested again
			if (timer != null) {
				timer.cancel();
				seconds = 120;
			}
			timer = new Timer();
			timer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					seconds = seconds -1;
					mHandler.sendEmptyMessage(1);
				}
			}, 0, 1000);
			mViewHolder.getVerifycode_btn().setEnabled(false);
			phoneToken = response.getPhoneToken();
		}
	}
	@Override
	protected void onDestroy() {
		// The button label and enabled state are reset only when a countdown was still running.
		if(timer!=null) {
			timer.cancel();
			timer = null;
			mViewHolder.getVerifycode_btn().setEnabled(true);
			mViewHolder.getVerifycode_btn().setText("获取验证码");
		}
		MessageCenter.getInstance().unRegistListener(verifyCodeResListener);
		MessageCenter.getInstance().unRegistListener(mByFourElementListener);
		super.onDestroy();
	}
	
}
