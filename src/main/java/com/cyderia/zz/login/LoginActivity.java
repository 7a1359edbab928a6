/*
 * Runs the login screen. Its view holder owns the widgets, and the login button sends a
 * LoginHttpRequestMessage through MessageCenter. The reply comes back through
 * loginResponseListener, which is registered in onCreate and removed in unRegistListener. On
 * success the returned user fields are copied into Login, the credentials are saved through User,
 * and the screen moves to a web page, the lock pattern check or the main tabs. On failure it shows
 * an error and may turn on the verification-code row. The static regist() lets a
 * JumpToLoginMessage open this activity, and the app exits only after two back presses within two
 * seconds.
 */
package com.cyderia.zz.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import cn.soltafen.dc.deviceagent.MobclickAgent;

import com.cyderia.zz.MszzApplication;
import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.UserIntro;
import com.cyderia.zz.lockpattern.VerifyLockPatternActivity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.LoginHttpRequestMessage;
import com.cyderia.zz.message.http.LoginHttpResponseMessage;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToFindPwdMessage;
import com.cyderia.zz.message.jump.JumpToLoginMessage;
import com.cyderia.zz.message.jump.JumpToRegistMessage;
import com.cyderia.zz.message.jump.JumpToSetLockPatternMessage;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.state.StateManager;
import com.cyderia.zz.state.User;
import com.cyderia.zz.util.ExtUtil;
import com.cyderia.zz.web.WebActivityNomal;
import com.evveria.app.R;

import java.util.HashMap;

public class LoginActivity extends BaseActivity<LoginViewHolder> implements View.OnClickListener{
	private static final String tag = "LoginActivity";
	/**
	 * Request code handled in onActivityResult; it is also the code passed on when the lock
	 * pattern has to be set again.
	 */
	private static final int LOCK_IF_TIME_IS = 0;
	/***
	 * 响应跳转至登录页面的监听器
	 */
	private static final IListener<JumpMessage> JumpListener = new IListener<JumpMessage>(){

		/***
		 * 接受跳转消息
		 */
		public final void onEvent(JumpToLoginMessage msg){
			// Forwards to onMessage, which opens LoginActivity through the message's own
			// jumpToActivity.
			onMessage(msg);
		}
		@Override
		public void onMessage(JumpMessage msg) {
			msg.jumpToActivity(LoginActivity.class);
		}
	};
	
	/**
	 * Defaults to true, so the navigation back button is hidden unless the intent or the saved
	 * state carries false.
	 */
	private boolean mDisableBack = true;
	/**
	 * Used only to post the delayed reset of backTouchNum.
	 */
	private Handler hander;
	private final int FROMLOGINPAGE = 1000;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A value of "banner" sends a successful login to a web page instead of the app screens. A
		// missing extra gives null, which loginResponsed checks before comparing.
		from = getIntent().getStringExtra("from");
		hander = new Handler();
		
		// A fresh start reads both flags from the intent, and a recreated activity reads them from
		// the bundle written in onSaveInstanceState. Both paths use the same defaults, true and
		// false.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			if (intent != null) {
				mDisableBack = intent.getBooleanExtra(KEY_DISABLE_BACK, true);
				mIsSafeKeyboardVisible = intent.getBooleanExtra(KEY_IS_SAFE_KEYBOARD_VISIBLE, false);
			}
		} else {
			mDisableBack = savedInstanceState.getBoolean(KEY_DISABLE_BACK, true);
			mIsSafeKeyboardVisible = savedInstanceState.getBoolean(KEY_IS_SAFE_KEYBOARD_VISIBLE, false);
		}
		mViewHolder = new LoginViewHolder(this);
		if (mDisableBack) {
			mViewHolder.disableBack();
		}
		// Restores the button's size and text and recomputes whether it is enabled from the
		// current input lengths.
		mViewHolder.unLockLogin();
		// Entering the login screen clears the logged-in state before any new login is made.
		StateManager.callWhenUserLogout();
		
		// Must be registered before a login can be sent, or its reply would reach nothing; it is
		// paired with the removal in unRegistListener.
		MessageCenter.getInstance().registListener(loginResponseListener);
	}
	private String from="";
	private boolean mIsSafeKeyboardVisible = false;
	
	private static final String KEY_DISABLE_BACK = "KEY_DISABLE_BACK";
	private static final String KEY_IS_SAFE_KEYBOARD_VISIBLE = "mIsSafeKeyboardVisible";
	@Override
	public void onBackPressed() {
		// While the safe keyboard flag is set, back only hides that keyboard and does not count
		// toward exiting.
		if (mIsSafeKeyboardVisible) { 
			mViewHolder.hideSafeKeyboard();
		} else {
			Log.i("LoginActivity", "登录页面的返回方法被调用-------------------------------------------------------");
			// The first press makes 1 and shows a toast; a second press makes 2 and exits. Each
			// press schedules a reset to 0 after 2000 ms, so a press older than that no longer
			// counts.
			backTouchNum++;
			if (backTouchNum < 2) {
				ViewUtil.showToast(this, "再按一次后退键退出应用");
			} else {
				ExtUtil.ext();
			}
			hander.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					backTouchNum = 0;
				}
			}, 2000);
		}
	}
	
	protected void onResume() {
		super.onResume();
		// Empties both inputs each time the screen comes to the front, including the first show
		// after onCreate.
		mViewHolder.resumeClear();
	};
	
	protected void unRegistListener() {
		super.unRegistListener();
		MessageCenter.getInstance().unRegistListener(loginResponseListener);
	};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Same keys that onCreate reads back when the activity is recreated.
		outState.putBoolean(KEY_DISABLE_BACK, mDisableBack);
		outState.putBoolean(KEY_IS_SAFE_KEYBOARD_VISIBLE, mIsSafeKeyboardVisible);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity through the view holder.
		if (mViewHolder.isLoginButton(v)) {
			String vcode=null;
			// The code is required only while the code row is active. Otherwise vcode stays null
			// and is sent as null.
			if (mViewHolder.isVerfyCode()) {
				vcode = mViewHolder.getVcode();
				if (vcode == null || vcode.length() == 0) {
					alertCancelableMsg("验证码不能为空");
					return ;
				}
			}
			
			// The progress indicator is dismissed first thing in loginResponsed, whatever the
			// outcome.
			mViewHolder.showProgress();
			MessageCenter.getInstance().sendMessage(new LoginHttpRequestMessage(mViewHolder.getInputUserName(), mViewHolder.getInputPassword(),vcode,MszzApplication.getmMszzApplication().getDeviceNum()));
		} else if (mViewHolder.isBackBtn(v)) {
			onBackPressed();
		} else if (mViewHolder.isForgetPassword(v)) {
			MessageCenter.getInstance().sendMessage(new JumpToFindPwdMessage(this));
		} else if (v == mViewHolder.getToregst()) {
			MessageCenter.getInstance().sendMessage(new JumpToRegistMessage(this));
		} else if (mViewHolder.isGetVCode(v)){
			// Tapping the code image fetches a new image.
			mViewHolder.refreshVcode();
		}
	}
	private int backTouchNum = 0;
	/**
	 * 登录响应监听器
	 */
	private final IListener<LoginHttpResponseMessage> loginResponseListener = new IListener<LoginHttpResponseMessage>() {
			// Both entry points lead to loginResponsed.
			public void onEventMainThread(LoginHttpResponseMessage msg){
				onMessage(msg);
			}
			
			@Override
			public void onMessage(LoginHttpResponseMessage message) {
				loginResponsed(message);
			}
		};
	
	/***
	 * 登录响应处理
	 * @param msg
	 */
	private void loginResponsed(LoginHttpResponseMessage msg) {
		// Stays null; it is the usercode fallback in the invalid-credentials branch when the name
		// field is empty.
		String userCode = null;
		mViewHolder.dismissProgress();
		// A null reply gets the generic unknown-error message.
		if(msg == null) {
			alertCancelableMsg(R.string.local_unknown);
		} else {
			if(msg.isRequestSuccess()) {
				User.clearUnLockTime();
				
				UserIntro userIntro = msg.getUserIntro();
				if (userIntro != null) {
					// One try covers all the copies, so an exception part way leaves later fields
					// unset and skips the analytics event. Saving the login and navigating still
					// go ahead.
					try {
						Login.getInstance().saveToken(userIntro.getToken());
						Login.getInstance().setCash(userIntro.getCash());
						Login.getInstance().setUserId(userIntro.getUserId());
						Login.getInstance().setIsInvest(userIntro.isIsInvest());
						Login.getInstance().setNickName(userIntro.getNickName());
						Login.getInstance().setToBeCollectedInterest(userIntro.getToBeCollectedInterest());
						Login.getInstance().setTotalEarnings(userIntro.getTotalEarnings());
						Login.getInstance().setStatus(userIntro.getStatus());
						Login.getInstance().setMobile(userIntro.getMobile());
						Login.getInstance().getmUser().setChannel(userIntro.getChannel());
						
						HashMap<String,String> map=new HashMap<String, String>();
						map.put("userid", String.valueOf(Login.getInstance().getUserId()));
						map.put("usercode", Login.getInstance().getNickName());
						// "0" marks success here; the failure branches send "1" together with the
						// server's error text.
						map.put("isSuccess", "0");
						map.put("result", null);
						MobclickAgent.onEvent(LoginActivity.this,"dc_user_login",map);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Saves the name and password carried in the reply, not the ones currently in the
				// fields.
				User.saveLogin(this, msg.getName(), msg.getPwd());
				
				// Only the banner route finishes this activity; the other two routes leave it
				// under the new screen.
				if(from!=null && from.equals("banner")){
					Intent intent = new Intent(this,WebActivityNomal.class);
					intent.putExtra("URLKey", CommonUtils.initBannerUrl(getIntent().getStringExtra("url")));
					this.startActivity(intent);
					finish();
				}else{
					if(StateManager.isLockPathSetted()){
						startActivity(new Intent(this,VerifyLockPatternActivity.class));
					} else{
						startActivity(new Intent(this,MainTabActivity.class));
					}
				}
			} else if(msg.isUserOrPwdInvalid()) {
				try {
					HashMap<String,String> map=new HashMap<String, String>();
					map.put("userid", String.valueOf(Login.getInstance().getUserId()));
					// Uses the typed name, or null through userCode when the field is empty.
					map.put("userCode", (!mViewHolder.getInputUserName().isEmpty()?mViewHolder.getInputUserName():userCode));
					map.put("isSuccess", "1");
					map.put("result", msg.getErrorMessage());
					MobclickAgent.onEvent(LoginActivity.this,"dc_user_login",map);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// A server flag of 1 turns on the code row and loads an image. Any other value, or
				// no user data at all, turns the requirement off.
				if(msg.getUserIntro() != null && msg.getUserIntro().getIsVerfyCode()==1){
					mViewHolder.setIsVerfyCode(true);
					mViewHolder.refreshVcode();
				}else{
					mViewHolder.setIsVerfyCode(false);
				}

				UserIntro userIntro = msg.getUserIntro();
				if (userIntro != null) {
					// With 3 tries left the formatted local message includes 3. At 0 or below, the
					// server's own message is shown instead.
					int nLeftTimes = userIntro.getSurplusNum();
					if (nLeftTimes > 0) {
						String errorMessage = getString(R.string.local_login_invalid_userorpwd, nLeftTimes);
						alertCancelableMsg(errorMessage);
					} else {
						alertCancelableMsg(msg.getErrorMessage());
					}
				} else {
					alertCancelableMsg(R.string.local_unknown);
				}
			} else {
				try {
					HashMap<String,String> map=new HashMap<String, String>();
					map.put("userid", String.valueOf(Login.getInstance().getUserId()));
					map.put("usercode", mViewHolder.getInputUserName().isEmpty()?null:mViewHolder.getInputUserName());
					map.put("isSuccess", "1");
					map.put("result", msg.getErrorMessage());
					MobclickAgent.onEvent(LoginActivity.this,"dc_user_login",map);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(msg.isVcodeError()){
					// The error is shown only if the row was already on. The first time, the row
					// appears silently with a fresh image.
					if(mViewHolder.isVerfyCode()){
						alertCancelableMsg(msg.getErrorMessage());
					}
					mViewHolder.setIsVerfyCode(true);
					mViewHolder.refreshVcode();
				}else
					alertCancelableMsg(msg.getErrorMessage());
			}
			// Saves the typed name to the field's stored history. Through getInputUserName this
			// also updates the name the code row is tied to.
			mViewHolder.getmUserNameInput().saveData(mViewHolder.getInputUserName());
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case LOCK_IF_TIME_IS:{
			if (Activity.RESULT_OK == resultCode) {
				// A missing extra reads as 10, which is treated as a successful lock pattern
				// setup.
				int tag = data.getIntExtra("KeyResultOfSetLockPattern", 10);
				if (tag == 10) {	//设置手势密码成功后
					finishActivityAndSetResultOK(null);
				} else if (tag == 11){
					// Result 11 asks for the lock pattern to be set again, using the same request
					// code.
					JumpMessage afterMsg=new JumpToSetLockPatternMessage(this,LOCK_IF_TIME_IS);
					MessageCenter.getInstance().sendMessage(afterMsg);
				} else {
					finishActivityAndNotSetResult();
				}
			}
			break;
		}
		default: break;
		}
	}
	
	
	public static final void regist(){
		// Registers the static jump listener so that jump messages reach it.
		MessageCenter.getInstance().registListener(JumpListener);
	}
}
