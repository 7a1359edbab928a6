/*
 * Lock screen that asks for the stored gesture pattern, then confirms the session with the server
 * before letting the user in. A drawn pattern is first checked locally. On a match, a
 * LoginVerifyHttpRequestMessage tagged with TAG goes out through MessageCenter, and
 * loginVerifyResponseListener passes the matching response to loginVerifyResponsed, which
 * refreshes Login and then returns a result or jumps to a main tab. Each miss lowers mLeftTimes
 * from 5, and at zero the user is logged out and sent to login. The response listener is
 * registered in onCreate and removed in unRegistListener, while the static JumpListener, added
 * once via regist, opens this screen.
 */
package com.cyderia.zz.lockpattern;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.ZzProgressDialog;
import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.data.UserIntro;
import com.cyderia.zz.login.LoginActivity;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.LoginVerifyHttpRequestMessage;
import com.cyderia.zz.message.http.LoginVerifyHttpResponseMessage;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToLoginMessage;
import com.cyderia.zz.message.jump.JumpToMainTabAMessage;
import com.cyderia.zz.message.jump.JumpToMainTabBMessage;
import com.cyderia.zz.message.jump.JumpToMainTabMessage;
import com.cyderia.zz.message.jump.JumpToVerifyLockPatternMessage;
import com.cyderia.zz.state.AppState;
import com.cyderia.zz.state.LockPattern;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.state.StateManager;
import com.cyderia.zz.util.ExtUtil;
import com.evveria.app.R;

import java.util.List;

public class VerifyLockPatternActivity
		extends
		BaseActivity<VerifyLockPatternViewHolder>
		implements
		LockPatternView.OnPatternListener,
		View.OnClickListener {

	// 验证状态
	public static final int VERIFY_STATUS_READY = 1001;
	public static final int VERIFY_STATUS_ERROR = 1002;
	private static final int MSG_CODE_TO_RELOGIN = 2001;// 错误次数过多，重新登录

	private static final String TAG = "VerifyLockPatternActivity";

	/**
	 * Intent extra key read in onBackPressed; when it is true, Back just closes this screen
	 * instead of asking to quit.
	 */
	public static String CAN_CANCELL = "cancell";

	private ZzProgressDialog progress;

	// 验证状态
	private int mCurrentStatus = VERIFY_STATUS_READY;
	// 剩余可尝试次数
	private int mLeftTimes = 5;
	// 验证通过后是否返回上一页
	private boolean mBackPreActivityAfterVerified = false;
	// 提示框调用代码
	private int ALERT_CODE_TO_FORGET_LOCKPATTERN = 101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On first creation the flag comes from the launching intent; after recreation it comes
		// from the bundle written in onSaveInstanceState under the same key.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			if (intent != null) {
				mBackPreActivityAfterVerified = intent
						.getBooleanExtra(
								"BackPreActivityAfterVerifiedIntentKey",
								false);
			}
		} else {
			mBackPreActivityAfterVerified = savedInstanceState
					.getBoolean("BackPreActivityAfterVerifiedIntentKey",
							false);
		}

		// Must be built before restart, because restart calls updateView; the constructor also
		// sets the layout and wires the pattern and button listeners to this activity.
		mViewHolder = new VerifyLockPatternViewHolder(this);

		// 停止计时退出
		AppState.getInstance().stopTiming();

		// Every creation starts with five attempts, whatever happened on an earlier instance.
		this.mLeftTimes = 5;

		// 启动验证流程
		this.restart();

		progress = new ZzProgressDialog(this);

		// Paired with the removal in unRegistListener so the listener does not outlive the
		// activity.
		MessageCenter.getInstance().registListener(
				this.loginVerifyResponseListener);
	}

	/**
	 * 重置为待输入状态并刷新界面
	 */
	private void restart() {
		this.mCurrentStatus = VERIFY_STATUS_READY;
		// READY re-enables the pattern view, which freezePatternView disabled after a local match.
		mViewHolder.updateView(this.mCurrentStatus, this.mLeftTimes);
	}

	// 监听返回键
	@Override
	public void onBackPressed() {
		// Without the extra, a confirm dialog appears; its OK calls ExtUtil.ext() and Cancel
		// passes a null listener.
		if (this.getIntent().getBooleanExtra(CAN_CANCELL, false)) {
			finishActivityAndNotSetResult();
		} else {
			ViewUtil.showTowBtnDialog(this, "提示", "确定退出吗？",
					"确定", "取消", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ExtUtil.ext();
						}
					}, null).show();
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the flag across recreation, so a restored instance still knows whether to return
		// to the caller.
		outState.putBoolean("BackPreActivityAfterVerifiedIntentKey",
				this.mBackPreActivityAfterVerified);
	}

	@Override
	protected void unRegistListener() {
		super.unRegistListener();
		MessageCenter.getInstance().unRegistListener(
				this.loginVerifyResponseListener);
	}

	@Override
	public void onPatternDetected(List<LockPatternView.Cell> cells) {
		Log.d(TAG, "onPatternDetected:" + cells);
		String lpStr = LockPattern.convertCellsToString(cells);
		if (LockPattern.verifyLockPattern(this, lpStr)) {
			// The dialog shown here is hidden at the start of loginVerifyResponsed.
			progress.show();
			// 验证通过
			mViewHolder.freezePatternView();
			mViewHolder.clearPatternView();
			this.mLeftTimes = 5;
			// TAG lets loginVerifyResponseListener accept only the response to this request.
			MessageCenter.getInstance()
					.sendMessage(
							new LoginVerifyHttpRequestMessage(TAG));
		} else {
			mCurrentStatus = VERIFY_STATUS_ERROR;
			// Starting at 5, four misses leave 1, shown in the tip; the fifth miss reaches 0 and
			// takes the logout branch.
			mLeftTimes--;

			if (mLeftTimes <= 0) {
				// 用户自动注销
				StateManager.callWhenUserLogout();
				// The alert carries MSG_CODE_TO_RELOGIN, which onConfirm turns into a jump to
				// login.
				alertUnCancelableMsg(R.string.local_lockpattern_toomany,
						MSG_CODE_TO_RELOGIN, R.string.login_relogin);
			} else {
				// 显示错误提示和剩余次数
				mViewHolder.updateView(mCurrentStatus, mLeftTimes);
			}
		}
	}

	/**
	 * 校验失败后，跳转到登录，finish自己
	 */
	@Override
	public void onConfirm(int code) {

		// Both codes take the same path: jump to login, then finish without a result.
		if (code == MSG_CODE_GO_TO_LOGIN) {
			JumpToLoginMessage msg = new JumpToLoginMessage(this, true);
			MessageCenter.getInstance().sendMessage(msg);
			finishActivityAndNotSetResult();
		} else if (code == MSG_CODE_TO_RELOGIN) {
			JumpToLoginMessage msg = new JumpToLoginMessage(this, true);
			MessageCenter.getInstance().sendMessage(msg);
			finishActivityAndNotSetResult();
		}

	}

	/**
	 * 忘记手势密码确认后，注销并跳转到登录页
	 */
	@Override
	public void onOKClicked(int code) {
		super.onOKClicked(code);
		// Logs out before jumping, the same path as the re-login button.
		if (code == ALERT_CODE_TO_FORGET_LOCKPATTERN) {
			// 用户自动注销
			StateManager.callWhenUserLogout();

			// 跳转到账户验证/登录页
			JumpToLoginMessage msg = new JumpToLoginMessage(this, true);
			MessageCenter.getInstance().sendMessage(msg);
			this.finishActivityAndNotSetResult();
		}
	}

	@Override
	public void onPatternStart() {
		Log.d(TAG, "onPatternStart");
	}

	@Override
	public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
		Log.d(TAG, "onPatternCellAdded:" + pattern);
	}

	@Override
	public void onPatternCleared() {
		Log.d(TAG, "onPatternCleared");
	}

	private final IListener<LoginVerifyHttpResponseMessage> loginVerifyResponseListener = new IListener<LoginVerifyHttpResponseMessage>() {

		// 如果有必要，捕捉返回消息
		public void onEventMainThread(
				final LoginVerifyHttpResponseMessage tokenVerifyMessage) {
			// Forwards to onMessage, so both entry points share the tag check.
			this.onMessage(tokenVerifyMessage);
		}

		@Override
		public void onMessage(
				final LoginVerifyHttpResponseMessage tokenVerifyMessage) {
			// Responses tagged by other senders are ignored.
			if (TAG.equals(tokenVerifyMessage
					.getTag())) {
				VerifyLockPatternActivity.this
						.loginVerifyResponsed(tokenVerifyMessage);
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Forget: after confirmation, logs out and starts LoginActivity directly instead of
		// sending a jump message.
		if (v == this.mViewHolder.getForgetPatternView()) {

			ViewUtil.showTowBtnDialog(this, "提示",
					getResources().getString(R.string.lock_forget_alert), "确定",
					"取消", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// 用户自动注销
							StateManager.callWhenUserLogout();
							startActivity(new Intent(
									VerifyLockPatternActivity.this,
									LoginActivity.class));
							finishActivityAndNotSetResult();
						}
					}, null).show();

		} else if (v == this.mViewHolder.getReLoginView()) {

			// 用户自动注销
			StateManager.callWhenUserLogout();

			// 跳转到账户验证/登录页
			JumpToLoginMessage msg = new JumpToLoginMessage(
					VerifyLockPatternActivity.this, true);
			// Re-login acts at once, with no confirm dialog.
			MessageCenter.getInstance().sendMessage(msg);
			finishActivityAndNotSetResult();

		}

	}

	/**
	 * 登录验证响应
	 * 
	 * @param tokenVerifyMessage
	 */
	private void loginVerifyResponsed(
			LoginVerifyHttpResponseMessage tokenVerifyMessage) {
		try {
			// Hidden first, so every outcome below ends the waiting state.
			progress.hide();
			if (tokenVerifyMessage == null) {
				// A null response counts as an unknown error; restart lets the user try again with
				// the count already reset to 5 by the match.
				alertCancelableMsg(R.string.local_unknown);
				// 启动验证流程
				this.restart();
			} else if (tokenVerifyMessage.isRequestSuccess()) {

				// 记录最新信息
				UserIntro userInfo = tokenVerifyMessage
						.getUserIntro();

				// With no user info, Login keeps its previous values, but the flow still
				// continues.
				if (userInfo != null) {

					Login.getInstance().setCash(
							userInfo.getCash());
					Login.getInstance()
							.setIsInvest(
									userInfo.isIsInvest());
					Login.getInstance().setNickName(
							userInfo.getNickName());
					Login.getInstance().setUserId(
							userInfo.getUserId());
					Login.getInstance().setToBeCollectedInterest(
							userInfo.getToBeCollectedInterest());
					Login.getInstance().setTotalEarnings(
							userInfo.getTotalEarnings());
					Login.getInstance().setStatus(
							userInfo.getStatus());
					Login.getInstance().setMobile(
							userInfo.getMobile());
				}
				// Resumes the timing that onCreate stopped.
				AppState.getInstance().restartTiming();

				Intent data = new Intent();

				// 设置resultok
				if (mBackPreActivityAfterVerified) {
					// Returns RESULT_OK to the screen that asked for verification.
					this.finishActivityAndSetResultOK(data);
				} else {
					// 跳转到主页
					if (Login.getInstance()
							.isIsInvest()) {
						// Investors go to tab B and other users to tab A; both branches also
						// finish with RESULT_OK.
						JumpToMainTabMessage msg = new JumpToMainTabBMessage(
								this, true, true);
						MessageCenter.getInstance().sendMessage(msg);
						this.finishActivityAndSetResultOK(data);
					} else {
						JumpToMainTabMessage msg = new JumpToMainTabAMessage(
								this, true, true);
						MessageCenter.getInstance().sendMessage(msg);
						this.finishActivityAndSetResultOK(data);
					}

				}
			} else {
				// A server failure shows its error text and reopens input.
				this.alertCancelableMsg(tokenVerifyMessage
						.getErrorMessage());
				// 启动验证流程
				this.restart();
			}
		} catch (Exception e) {
			// Any exception is only printed, so the screen stays in whatever state it reached.
			e.printStackTrace();
		}
	}

	/** 跳转到本页面的消息监听器 */
	private static final IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {
		public final void onEvent(
				final JumpToVerifyLockPatternMessage jumpToVerifyLockPatternMessage) {
			onMessage(jumpToVerifyLockPatternMessage);
		}

		@Override
		public void onMessage(final JumpMessage message) {
			// Opens this activity for every JumpMessage this listener receives.
			message.jumpToActivity(VerifyLockPatternActivity.class);
		}
	};

	public static final void regist() {
		// Checked first so repeated calls register the listener only once.
		if (!MessageCenter.getInstance()
				.isRegistered(JumpListener)) {
			MessageCenter.getInstance().registListener(
					JumpListener);
		}
	}

}
