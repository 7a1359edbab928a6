/*
 * Provides a lighter base activity for fragment hosts that reacts to the same lock and
 * forced-login MessageCenter messages. Its listeners are registered once in onCreate and removed
 * in onDestroy, so they stay active while the activity is stopped. A lock message posts a jump to
 * the lock-pattern screen when a user is logged in. A forced-login message shows the relogin
 * prompt only if the loading dialog is on screen. Confirming that prompt sends a
 * JumpToLoginMessage, and AppState hears of starts and stops only while a lock pattern is set.
 */
package com.cyderia.zz.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.cyderia.zz.ZzProgressDialog;
import com.cyderia.zz.message.GotoLoginDueToLoginedAnotherDevice;
import com.cyderia.zz.message.GotoLoginDueToUserNameLost;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.LockAppMessage;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.jump.JumpToLoginMessage;
import com.cyderia.zz.message.jump.JumpToVerifyLockPatternMessage;
import com.cyderia.zz.state.AppState;
import com.cyderia.zz.state.StateManager;
import com.cyderia.zz.statistics.MszzStat;
import com.cyderia.zz.ui.MyAlertDialog;
import com.evveria.app.R;

public class BaseSimpleFragmentActivity extends FragmentActivity {
	/**
	 * Same value as the constant in BaseSimpleActivity but a separate field; confirm here compares
	 * against this one.
	 */
	public static int MSG_CODE_GO_TO_LOGIN = 1000001;
	protected ZzProgressDialog dialog;
	private int mMsgCode = -1;

	/**
	 * 接收到该消息时，用户信息已经被清除。
	 */
	private final IListener<GotoLoginDueToUserNameLost> toLoginDuetoInfoLostListener = new IListener<GotoLoginDueToUserNameLost>() {

		public void onEventMainThread(GotoLoginDueToUserNameLost msg) {
			onMessage(msg);
		}

		@Override
		public void onMessage(GotoLoginDueToUserNameLost msg) {
			toLogin(R.string.local_login_infochanged);

		}
	};
	/**
	 * 该用户是不同设备登录的
	 */
	private final IListener<GotoLoginDueToLoginedAnotherDevice> toLoginDutoAnotherDeviceListener = new IListener<GotoLoginDueToLoginedAnotherDevice>() {

		public void onEventMainThread(GotoLoginDueToLoginedAnotherDevice msg) {
			onMessage(msg);
		}

		@Override
		public void onMessage(GotoLoginDueToLoginedAnotherDevice msg) {
			toLogin(msg.getMsg());

		}
	};
	/**
	 * 锁定app
	 */
	private final IListener<LockAppMessage> lockAppListener = new IListener<LockAppMessage>() {

		public void onEventMainThread(LockAppMessage msg) {
			onMessage(msg);
		}

		@Override
		public void onMessage(LockAppMessage msg) {
			lockApp();

		}
	};

	protected Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before regListener so dialogs built by the message handlers have a context.
		mContext = BaseSimpleFragmentActivity.this;
		regListener();
	}

	@Override
	protected void onDestroy() {
		// Listeners are removed and a showing loading dialog is dismissed before super.onDestroy,
		// so no handler builds a dialog afterwards and the dialog is not left open once the
		// activity ends.
		unRegListener();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Lazily created; toLogin also checks the field directly, so a dialog never created through
	 * here blocks the relogin prompt.
	 */
	public ZzProgressDialog getDialog() {
		if (dialog == null) {
			dialog = new ZzProgressDialog(BaseSimpleFragmentActivity.this);
		}
		return dialog;
	}

	@Override
	protected void onResume() {
		super.onResume();
		/**
		 * 处理页面跳转统计
		 */
		MszzStat.onActivityResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStop applies the same condition, so starts and stops stay paired.
		if (StateManager.isLockPathSetted()) {
			AppState.getInstance().onActivityStart();
		}
	}

	@Override
	protected void onStop() {
		// AppState is told before super.onStop, mirroring onStart, where it is told after
		// super.onStart.
		if (StateManager.isLockPathSetted()) {
			AppState.getInstance().onActivityStop();
		}
		super.onStop();
	}

	/**
	 * Returns nothing, unlike the BaseSimpleActivity helpers; an unknown id gives null and a
	 * NullPointerException.
	 */
	public void setText(int id, String tx) {
		TextView tv = (TextView) this.findViewById(id);
		tv.setText(tx);
	}

	public void setText(View parent, int id, String tx) {
		TextView tv = (TextView) parent.findViewById(id);
		tv.setText(tx);
	}

	protected void regListener() {
		MessageCenter.getInstance().registListener(lockAppListener);
		MessageCenter.getInstance().registListener(toLoginDuetoInfoLostListener);
		MessageCenter.getInstance().registListener(
				toLoginDutoAnotherDeviceListener);

	}

	protected void unRegListener() {
		MessageCenter.getInstance().unRegistListener(lockAppListener);
		MessageCenter.getInstance().unRegistListener(toLoginDuetoInfoLostListener);
		MessageCenter.getInstance().unRegistListener(
				toLoginDutoAnotherDeviceListener);

	}

	/** 一般文字消息 */
	protected void showMsg(String msg) {
		// No code is stored and no confirm handler is set, so this dialog never reaches confirm.
		MyAlertDialog.Bulider bulider = new MyAlertDialog.Bulider(mContext);
		bulider.setMsg(msg).setMsgMode(true).setCanCancell(true).createDialog()
				.show();
	}
	
	/** 一般文字消息 */
	public void showMsg(final int msgCode, boolean cancelable, String msg,
			String btnText) {
		// There is one mMsgCode per activity, holding the latest code. Each dialog reports its own
		// code.
		this.mMsgCode = msgCode;
		final MyAlertDialog.Bulider bulider = new MyAlertDialog.Bulider(mContext);
		bulider.setQueDing(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bulider.dialog.cancel();
				confirm(msgCode);
			}
		}).setMsg(msg).setMsgMode(cancelable).setCanCancell(true)
				.setQueDingText(btnText).createDialog().show();
	}

	/**
	 * 锁定app
	 */
	private void lockApp() {
		// Unlike BaseSimpleActivity, no screen is exempt; only the login state decides whether the
		// jump is posted.
		if(StateManager.isUserLogined()){
			JumpToVerifyLockPatternMessage msg = new JumpToVerifyLockPatternMessage(
					this, true);
			MessageCenter.getInstance().sendMessage(msg);
		}
		
	}

	private void toLogin(int msgResId) {
		// The relogin prompt appears only when the loading dialog was created and is on screen;
		// otherwise the message has no effect here.
		if(this.dialog != null && this.dialog.isShowing()){
			getDialog().dismiss();
			showMsg(MSG_CODE_GO_TO_LOGIN, true, getString(msgResId),
					getString(R.string.login_relogin));
		}
	}

	private void toLogin(String msg) {
		if(this.dialog != null && this.dialog.isShowing()){
			getDialog().dismiss();
			showMsg(MSG_CODE_GO_TO_LOGIN, true, msg,
					getString(R.string.login_relogin));
		}

	}

	/**
	 * Private, so subclasses cannot add their own codes; only MSG_CODE_GO_TO_LOGIN does anything.
	 */
	private void confirm(int code) {
		if (code == MSG_CODE_GO_TO_LOGIN) {
			JumpToLoginMessage msg = new JumpToLoginMessage(this, true);
			MessageCenter.getInstance().sendMessage(msg);
		}
	}
}
