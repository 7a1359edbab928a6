/*
 * Singleton that exposes the signed-in user's fields by delegating to one UserIntro. clear and
 * setmUser replace that object, and the static helpers turn the status code into an alert pair or
 * a navigation step. A reference taken from getmUser before a replacement keeps pointing at the
 * old object.
 */
package com.cyderia.zz.state;

import android.app.Activity;
import android.content.Intent;

import com.cyderia.zz.bindcard.ChangeCardActivity;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.UserIntro;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.jump.JumpToBindBankMessage;
import com.cyderia.zz.message.jump.JumpToPayPwdMessage;
import com.evveria.app.R;

/**
 * 当前登录用户的信息（单例，只在内存中）。除 authTyp 外，所有属性都读写 mUser，
 * 因此 getmUser() 与各 getter 看到的是同一份数据。
 * <p>
 * 用户状态 status：1 已注册未绑卡，2 已绑卡待小额验证，3 已验证未设支付密码，4 信息完善，5 人工绑卡待确认。
 */
public class Login {

	private static Login mInstance = null;

	/**
	 * Never null, because every replacement path substitutes a new UserIntro.
	 */
	private UserIntro mUser = new UserIntro();
	private String mAuthTyp = null;

	private Login() {
	}

	public static synchronized Login getInstance() {
		if (mInstance == null) {
			mInstance = new Login();
		}
		return mInstance;
	}

	/**
	 * 清空登录信息，供 StateManager 使用
	 */
	void clear() {
		// Swaps in a new object rather than resetting fields, so references obtained earlier from
		// getmUser keep the old data.
		mUser = new UserIntro();
		mAuthTyp = null;
	}

	/**
	 * 用户信息是否已完善（可充值、提现、投资）
	 */
	public static boolean isUserInfoReady() {
		// Only status 4 counts as ready.
		return getInstance().getStatus() == 4;
	}

	/**
	 * 用户信息未完善时的提示，返回 {提示文字, 按钮文字}；已完善时返回 null
	 */
	public static int[] getUserInfoAlertMsgResId() {
		// The default branch handles status 1 and any other code outside 2 to 5 with the bind-card
		// prompt.
		switch (getInstance().getStatus()) {
		case 4:
			return null;
		case 2:
			return new int[] { R.string.userinfo_alert_vamount, R.string.reg_bindbank_title };
		case 3:
			return new int[] { R.string.userinfo_alert_paypwd, R.string.set_pay_pwd };
		case 5:
			return new int[] { R.string.userinfo_alert_changecard, R.string.change_card };
		default:
			return new int[] { R.string.userinfo_alert_bindcard, R.string.reg_bindbank_title };
		}
	}

	/**
	 * 按用户状态跳到下一步：绑卡、小额验证、设置支付密码或确认人工绑卡
	 */
	public static void doUserInfoReady(Activity activity) {
		// Uses the same status mapping as getUserInfoAlertMsgResId. Status 2 opens the quick-card
		// or small-amount step, 3 posts a pay-password message, 5 opens ChangeCardActivity, 4 does
		// nothing, and any other code goes to bank-card binding.
		switch (getInstance().getStatus()) {
		case 4:
			break;
		case 2:
			new JumpToBindBankMessage(activity).toBankQueckCardOrVamount(activity);
			break;
		case 3:
			MessageCenter.getInstance().sendMessage(new JumpToPayPwdMessage(activity));
			break;
		case 5:
			activity.startActivity(new Intent(activity, ChangeCardActivity.class));
			break;
		default:
			new JumpToBindBankMessage(activity).toBankCard(activity);
			break;
		}
	}

	public UserIntro getmUser() {
		return mUser;
	}

	/**
	 * 替换用户信息；新信息没有 token 时保留当前 token，传入 null 时换成空的用户信息
	 */
	public void setmUser(UserIntro user) {
		// Read before the swap so the token can be carried over to the new object.
		String token = mUser.getToken();
		// Passing null still keeps the old token, because the new empty object has none and the
		// check below copies it in.
		mUser = user == null ? new UserIntro() : user;
		// For example, with old token T, a user without a token ends up with T, while a user
		// carrying U keeps U.
		if (CommonUtils.isNull(mUser.getToken())) {
			// Writes into the passed object itself, so the caller's UserIntro gains the token as
			// well.
			mUser.setToken(token);
		}
	}

	public void saveToken(String token) {
		mUser.setToken(token);
	}

	public String getToken() {
		return mUser.getToken();
	}

	public String getAuthTyp() {
		return mAuthTyp;
	}

	public void setAuthTyp(String authTyp) {
		mAuthTyp = authTyp;
	}

	/**
	 * Delegates to the current UserIntro, so after clear it returns whatever a new UserIntro
	 * holds.
	 */
	public long getUserId() {
		return mUser.getUserId();
	}

	public void setUserId(long userId) {
		mUser.setUserId(userId);
	}

	public String getNickName() {
		return mUser.getNickName();
	}

	public void setNickName(String nickName) {
		mUser.setNickName(nickName);
	}

	public String getMobile() {
		return mUser.getMobile();
	}

	public void setMobile(String mobile) {
		mUser.setMobile(mobile);
	}

	public String getCash() {
		return mUser.getCash();
	}

	public void setCash(String cash) {
		mUser.setCash(cash);
	}

	public int getStatus() {
		return mUser.getStatus();
	}

	public void setStatus(int status) {
		mUser.setStatus(status);
	}

	public boolean isIsInvest() {
		return mUser.isIsInvest();
	}

	public void setIsInvest(boolean isInvest) {
		mUser.setIsInvest(isInvest);
	}

	public boolean isPayPwd() {
		return mUser.isPayPwd();
	}

	public void setPayPwd(boolean isPayPwd) {
		mUser.setPayPwd(isPayPwd);
	}

	public int getInnerMailCount() {
		return mUser.getInnerMailCount();
	}

	public void setInnerMailCount(int innerMailCount) {
		mUser.setInnerMailCount(innerMailCount);
	}

	public String getBankName() {
		return mUser.getBankName();
	}

	/**
	 * These setters write through to UserIntro but have no matching getters here, so their values
	 * are read through getmUser.
	 */
	public void setToBeCollectedInterest(String toBeCollectedInterest) {
		mUser.setToBeCollectedInterest(toBeCollectedInterest);
	}

	public void setTotalEarnings(String totalEarnings) {
		mUser.setTotalEarnings(totalEarnings);
	}

	public void setCTI(String cti) {
		mUser.setCTI(cti);
	}

	public void setToCollectPrincipal(String toCollectPrincipal) {
		mUser.setToCollectPrincipal(toCollectPrincipal);
	}

	public void setTotalEarnedInterest(String totalEarnedInterest) {
		mUser.setTotalEarnedInterest(totalEarnedInterest);
	}
}
