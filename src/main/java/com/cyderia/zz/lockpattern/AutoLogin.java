/*
 * Checks the stored login against the backend asynchronously and reports the outcome through
 * onLoginOK or onLoginFail. doLogin registers a listener on MessageCenter and sends a request
 * tagged with TAG. The listener handles only responses carrying that tag, copies the user's fields
 * into the Login singleton on success, and then unregisters itself.
 */
package com.cyderia.zz.lockpattern;

import com.cyderia.zz.data.UserIntro;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.LoginVerifyHttpRequestMessage;
import com.cyderia.zz.message.http.LoginVerifyHttpResponseMessage;
import com.cyderia.zz.state.Login;

/**
 * 自动登录的辅助类,调用后会自动发送后台验证登录,得到结果会调用回调接口，根据验证结果的成功或者失败分别调用<br>
 * {@link #onLoginOK()} <br>
 * {@link #onLoginFail()}
 */
public abstract class AutoLogin {
	/**
	 * Used both as the request tag and as the response filter, so responses sent for other
	 * senders' requests are ignored here.
	 */
	private static final String TAG = "AutoLogin";

	/**
	 * 后台验证登录成功调用该方法
	 */
	public abstract void onLoginOK();

	/**
	 * 后台验证登录失败调用该方法
	 */
	public abstract void onLoginFail();

	private final IListener<LoginVerifyHttpResponseMessage> loginVerifyResponseListener = new IListener<LoginVerifyHttpResponseMessage>() {

		// Forwards to onMessage, so both delivery paths pass the same tag check.
		public void onEventMainThread(LoginVerifyHttpResponseMessage tokenVerifyMessage) {
			onMessage(tokenVerifyMessage);
		}

		@Override
		public void onMessage(LoginVerifyHttpResponseMessage tokenVerifyMessage) {
			if (TAG.equals(tokenVerifyMessage.getTag())) {
				loginVerifyResponsed(tokenVerifyMessage);
			}
		}
	};

	/**
	 * 做自动登录的入口方法，调用一次表示验证登录，验证过程是异步的，结果可在回调里面得到
	 */
	public void doLogin() {
		// The listener is registered before the request is sent, so a response cannot arrive while
		// nothing is listening.
		MessageCenter.getInstance().registListener(loginVerifyResponseListener);
		MessageCenter.getInstance().sendMessage(new LoginVerifyHttpRequestMessage(TAG));
	}

	/**
	 * A null message counts as a failure. A successful response without user info still calls
	 * onLoginOK, but leaves Login unchanged.
	 */
	private void loginVerifyResponsed(LoginVerifyHttpResponseMessage tokenVerifyMessage) {
		if (tokenVerifyMessage == null) {
			onLoginFail();
		} else {
			if (tokenVerifyMessage.isRequestSuccess()) {
				UserIntro userInfo = tokenVerifyMessage.getUserIntro();
				if (userInfo != null) {
					Login.getInstance().setCash(userInfo.getCash());
					Login.getInstance().setIsInvest(userInfo.isIsInvest());
					Login.getInstance().setNickName(userInfo.getNickName());
					Login.getInstance().setUserId(userInfo.getUserId());
					Login.getInstance().setToBeCollectedInterest(userInfo.getToBeCollectedInterest());
					Login.getInstance().setTotalEarnings(userInfo.getTotalEarnings());
					Login.getInstance().setStatus(userInfo.getStatus());
					Login.getInstance().setMobile(userInfo.getMobile());
				}
				onLoginOK();
			} else {
				onLoginFail();
			}
		}
		// Runs after any handled response, success or failure, so the listener stays registered
		// only from doLogin until the first matching response.
		MessageCenter.getInstance().unRegistListener(loginVerifyResponseListener);
	}

}
