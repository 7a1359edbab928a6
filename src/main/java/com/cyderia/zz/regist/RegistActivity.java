/*
 * Runs the registration screen: it checks the phone, password, image code and SMS code the user
 * entered, then sends a verification-code request or a registration request through MessageCenter.
 * Replies come back through two listeners that onResume registers. Each reply is turned into a
 * message for mHandler: what 1 is a countdown tick, what 2 is an error, and what 3 is a successful
 * registration. A successful registration saves the token and login state, sends a jump to the
 * completion screen with the coupon lists, and then finishes. The static regist() must be called
 * before a JumpToRegistMessage can open this activity.
 */
package com.cyderia.zz.regist;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.soltafen.dc.deviceagent.MobclickAgent;

import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.commutils.EncryptUtil;
import com.cyderia.zz.commutils.HideUserMsg;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.RegistAccountRequest;
import com.cyderia.zz.message.http.RegistAccountResponse;
import com.cyderia.zz.message.http.VerifyCodeRequest;
import com.cyderia.zz.message.http.VerifyCodeResponse;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToRegCompleteMessage;
import com.cyderia.zz.message.jump.JumpToRegistMessage;
import com.cyderia.zz.message.jump.JumpToWebMessage;
import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.state.User;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class RegistActivity extends BaseActivity<RegistViewHolder> implements View.OnClickListener {

	/**
	 * Static jump listener that regist() adds. When a jump message arrives, the message itself
	 * starts this activity class.
	 */
	private static final IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {

		public final void onEvent(JumpToRegistMessage jumpToRegistMessage) {
			onMessage(jumpToRegistMessage);
		}

		@Override
		public void onMessage(JumpMessage message) {
			message.jumpToActivity(RegistActivity.class);
		}

	};

	private String password;
	private String phone;
	/**
	 * Decremented on the timer thread once per second. It is reset to 120 when it reaches 0 in the
	 * handler, or when a new code request succeeds while a timer is running.
	 */
	private int seconds = 120;// 获取验证码按钮倒计时
	private Timer timer = null;
	/**
	 * Set by the registration listener before it posts what 3, so the handler can read the coupon
	 * lists from it.
	 */
	protected RegistAccountResponse response;
	/**
	 * pattern1 matches text whose first character is not a digit. pattern2 matches non-empty text
	 * made only of letters, digits and underscores.
	 */
	private Pattern pattern1 = Pattern.compile("[^0-9](.)*");
	private Pattern pattern2 = Pattern.compile("^[a-zA-Z0-9_]+$");

	@Override
	public void onBackPressed() {
		// Back navigation goes ahead only when the view holder allows it.
		if (mViewHolder.canBack()) {
			super.onBackPressed();
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 1) {

				// Example: the first tick fires at once and turns 120 into 119, so the button
				// shows "119秒后重发". When seconds reaches 0, the timer is stopped, the button is
				// enabled again and the count goes back to 120.
				if (seconds > 0) {
					mViewHolder.getVerifyCodeBtn().setText(seconds + "秒后重发");
				} else {
					timer.cancel();
					timer = null;
					mViewHolder.getVerifyCodeBtn().setEnabled(true);
					mViewHolder.getVerifyCodeBtn().setText("重发验证码");
					seconds = 120;
				}
			} else if (msg.what == 2) {
				// Error path: the progress dialog shown by submit() is closed, and then the
				// server's message is shown.
				progressdialog.dismiss();
				alertCancelableMsgByCode((String) msg.obj,1);
			} else if (msg.what == 3) {
				progressdialog.dismiss();
				// The token is saved before the stored login details and the masked mobile number.
				// The jump carries coupon lists from the response field, which was set before this
				// message was sent.
				String token = (String) msg.obj;
				Login.getInstance().saveToken(token);
				User.saveLogin( RegistActivity.this, phone, EncryptUtil.urlEncode(password));
				Login.getInstance().setMobile(HideUserMsg.hidePhone(phone));
				Login.getInstance().setStatus(1);
				MessageCenter.getInstance()
						.sendMessage(new JumpToRegCompleteMessage(RegistActivity.this,1,response.getConponList(),response.getThirdConponList()));
				finishActivityAndNotSetResult();
			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mViewHolder = new RegistViewHolder(this);
		// The SMS receiver set up here is unregistered in onDestroy. Codes it reads reach
		// setVerifyCode.
		registerSmsReceiver();
	}

	@Override
	public void onClick(View v) {
		if (v == mViewHolder.getBackView()) {
			onBackPressed();
		} else if (v == mViewHolder.getVerifyCodeBtn()) {
			// The phone must be non-empty, then a valid mobile number, then the image code must
			// pass. Only then is a type-1 code request sent with the image code and its random
			// key.
			String username = mViewHolder.getPhone();
			if (username == null || username.length() == 0) {
				alertCancelableMsg("请输入手机号");
			} else if (!CommonUtils.isMobileNO(username)) {
				alertCancelableMsg("请输入正确的手机号");
			} else if (!mViewHolder.checkImagecode()){
				alertCancelableMsg("请输入正确的验证码");
			} else {
                VerifyCodeRequest request = new VerifyCodeRequest(1, username);
                request.setImageCode(mViewHolder.getImageCode(), mViewHolder.getRandomKey());
								MessageCenter.getInstance().sendMessage(request);
			}
		} else if (v == mViewHolder.getSubmitBtn()) {
			submit();
		}else if (v == mViewHolder.getAgreementTxt()){
			String url = AppConfig.getSerVerIp()+"/common/getSSOPage";
			MessageCenter.getInstance().sendMessage(new JumpToWebMessage(this,url));
		}
	}

	private void submit() {
		password = mViewHolder.getPwd();
		phone = mViewHolder.getPhone();
		String vcode = mViewHolder.getVcode();
		// The checks run in order and only the first failure is shown. Example: an 7-character
		// password with strength level 3 passes the strength check and then gets the 8-20 length
		// message.
		if (phone == null || phone.length() == 0) {
			//手机号验证
			alertCancelableMsg("手机号码不能为空");
		} else if (!CommonUtils.isMobileNO(phone)) {
			alertCancelableMsg("请输入正确的手机号");
		} else if (password == null || password.length() == 0) {
			alertCancelableMsg("请输入密码");
		}else //判断密码强度
			if (mViewHolder.getLevelNum() < 2) {
			alertCancelableMsg("密码强度不够，请重新设置");
		}else if (password.length() <8 || password.length() > 20) {
			alertCancelableMsg("密码长度应为8-20位");
		}
			else if (!mViewHolder.checkImagecode()) {
			alertCancelableMsg("请输入图片验证码");
		}else if (vcode == null || vcode.length() == 0) {
			alertCancelableMsg("请输入收到的手机验证码");
		} else if (!mViewHolder.isAgree()) {
			alertCancelableMsg("请同意并阅读民生易贷网站服务协议");
		} else {
			// The dialog shown here is closed by mHandler on what 2 or what 3.
			progressdialog.show();
			RegistAccountRequest request = new RegistAccountRequest(password, phone, vcode);
			if (mViewHolder.getInviteCode() != null) {
				request.setInviteCode(mViewHolder.getInviteCode());
			}
			// Any exception while reporting the analytics event is caught and printed, so the
			// registration request below is still sent.
			try {
				HashMap<String,String> map = new HashMap<>();
				map.put("userid", String.valueOf((Login.getInstance().getUserId())));
				map.put("username", Login.getInstance().getNickName());
				map.put("phonenum", phone);
				map.put("message_code", vcode);
				map.put("invitation_code", mViewHolder.getInviteCode());
				MobclickAgent.onEvent(this, "dc_user_register", map);
			}catch (Exception e){
				e.printStackTrace();
			}

			MessageCenter.getInstance().sendMessage(request);
		}
	}

	/**
	 * On failure, posts what 2 with the error text and calls show() on the view holder's
	 * getmBPUtil(). On success, it restarts the countdown and disables the button until the
	 * countdown ends.
	 */
	protected void parsePhoneVerifyCodeResponse(VerifyCodeResponse response) {
		if (!response.isRequestSuccess()) {
			Message msg = mHandler.obtainMessage();
			msg.what = 2;
			msg.obj = response.getErrorMessage();
			mHandler.sendMessage(msg);
					mViewHolder.getmBPUtil().show();
		} else {
			// A timer that is still running is cancelled and the count reset, so two timers never
			// decrement seconds at the same time.
			if (timer != null) {
				timer.cancel();
				seconds = 120;
			}
			timer = new Timer();
			// Runs with no delay and then every 1000 ms. The UI is only changed through mHandler.
			timer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					seconds = seconds - 1;
					mHandler.sendEmptyMessage(1);
				}
			}, 0, 1000);

			mViewHolder.getVerifyCodeBtn().setEnabled(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer is cancelled here so no ticks reach the handler after the screen is destroyed.
		unregisterReceiver(mSmsMessagReceiver);
		unRegistListener();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume can run many times, so the isRegistered checks keep each listener from being
		// added twice. The listeners are only removed in unRegistListener.
		if (!MessageCenter.getInstance().isRegistered(verifyCodeResListener)) {
			MessageCenter.getInstance().registListener(verifyCodeResListener);
		}
		if (!MessageCenter.getInstance().isRegistered(regAccountResListener)) {
			MessageCenter.getInstance().registListener(regAccountResListener);
		}

	}

	@Override
	protected void unRegistListener() {
		super.unRegistListener();
		MessageCenter.getInstance().unRegistListener(verifyCodeResListener);
		MessageCenter.getInstance().unRegistListener(regAccountResListener);
	}

	private IListener<VerifyCodeResponse> verifyCodeResListener = new IListener<VerifyCodeResponse>() {

		public void onEventMainThread(VerifyCodeResponse response) {
			onMessage(response);
		}

		@Override
		public void onMessage(VerifyCodeResponse response) {
			parsePhoneVerifyCodeResponse(response);
		}

	};

	private IListener<RegistAccountResponse> regAccountResListener = new IListener<RegistAccountResponse>() {

		public void onEventMainThread(RegistAccountResponse response) {
			onMessage(response);
		}

		@Override
		public void onMessage(RegistAccountResponse response) {
			parseRegistAccountResponse(response);
		}

		// The response is stored in the activity field before the what 3 message is sent, because
		// the handler reads it there.
		private void parseRegistAccountResponse(RegistAccountResponse response) {
			if (!response.isRequestSuccess()) {
				Message msg = mHandler.obtainMessage();
				msg.what = 2;
				msg.obj = response.getErrorMessage();
				mHandler.sendMessage(msg);
			} else {
				String token = response.getToken();
				Message msg = mHandler.obtainMessage();
				msg.what = 3;
				msg.obj = token;
				RegistActivity.this.response = response;
				mHandler.sendMessage(msg);
			}

		}

	};
	
	/**
	 * Adds the static jump listener. It has to be called before jump messages can open this
	 * screen.
	 */
	public static final void regist(){
		MessageCenter.getInstance().registListener(JumpListener);
	}

	@Override
	public void setVerifyCode(String vCode) {
		// Does nothing until onCreate has created the view holder.
		if(mViewHolder!=null){
			mViewHolder.setVcode(vCode);
		}
	}
}
