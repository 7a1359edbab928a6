/*
 * Serves as a base activity that reacts to app-wide MessageCenter events. A lock message posts a
 * jump to the lock-pattern screen, the two forced-login messages dismiss the loading dialog and
 * show a relogin prompt, and a successful flagged alert response opens an ActiveDialog. The lock
 * and login listeners are registered in onCreate and onStart and unregistered in onStop and
 * onDestroy, while the alert listener lives only between onStart and onStop. Each coded showMsg
 * variant stores a message code and passes a code to confirm when its button is pressed, and
 * confirm turns MSG_CODE_GO_TO_LOGIN into a JumpToLoginMessage. Subclasses can also register an
 * SMS receiver whose text arrives through setVerifyCode.
 */
package com.cyderia.zz.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.ZzProgressDialog;
import com.cyderia.zz.lockpattern.VerifyLockPatternActivity;
import com.cyderia.zz.message.GotoLoginDueToLoginedAnotherDevice;
import com.cyderia.zz.message.GotoLoginDueToUserNameLost;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.LockAppMessage;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.AlertSettingResponse;
import com.cyderia.zz.message.jump.JumpToLoginMessage;
import com.cyderia.zz.message.jump.JumpToVerifyLockPatternMessage;
import com.cyderia.zz.receiver.SmsMessagReceiver;
import com.cyderia.zz.startup.StartupActivity;
import com.cyderia.zz.state.AppState;
import com.cyderia.zz.state.StateManager;
import com.cyderia.zz.statistics.MszzStat;
import com.cyderia.zz.ui.MyAlertDialog;
import com.cyderia.zz.ui.activedialog.ActiveDialog;
import com.cyderia.zz.util.ExtUtil;
import com.cyderia.zz.zxing.ZxingActivity;
import com.evveria.app.R;

public class BaseSimpleActivity extends FragmentActivity {

	private IntentFilter mIntentFilter;
	protected SmsMessagReceiver mSmsMessagReceiver;

	/**
	 * confirm in this class acts only on MSG_CODE_GO_TO_LOGIN; the other codes reach confirm here
	 * with no effect unless a subclass overrides it.
	 */
	public static int MSG_CODE_ONLY_MSG_ALERT = 1000002;// 只是用来告诉用户操作结果
	public static int MSG_CODE_GO_TO_LOGIN = 1000001;
	public static int MSG_CODE_GO_TO_VERFIY = 1000003;
	public static int MSG_CODE_PAYPWD_UPDATE = 1000004;//支付密码更新
	protected Context context;
	/***
	 * 控制加载的屏幕防止频繁加载使用同一个progressdialog
	 */
	protected ZzProgressDialog progressdialog;
	protected ZzProgressDialog dialog;
	private ZzProgressDialog dialog1;

	/**
	 * Holds the code of the most recent coded showMsg call, and is -1 until one is made.
	 */
	private int mMsgCode = -1;



	private BaseViewHolder.OnMsgConfirmedListener onMsgListener;

	protected Handler mHander;

	/**
	 * Creates the Handler on first use; the no-argument Handler constructor binds to the Looper of
	 * the calling thread, so the first call must come from the main thread for posted work to run
	 * there.
	 */
	protected Handler getHandler() {
		if (mHander == null) {
			mHander = new Handler();
		}
		return mHander;
	}

	/**
	 * Lazily created loading dialog; toLogin calls this before dismissing, so dismiss always has
	 * an instance even if no load was ever shown.
	 */
	public ZzProgressDialog getDialog() {
		if (dialog == null) {
			dialog = new ZzProgressDialog(this);
		}
		return dialog;
	}

	/**
	 * 让用户登录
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

	/**
	 * 告警消息监听
	 */
	private final IListener<AlertSettingResponse> alertSettingResponse = new IListener<AlertSettingResponse>() {

		public void onEventMainThread(AlertSettingResponse msg) {

			onMessage(msg);
		}

		public void onMessage(AlertSettingResponse msg) {
			// Both the request result and the flag must be true; a failed request or an unset flag
			// shows nothing.
			if (msg.isRequestSuccess() && msg.isFlag()) {
				showActiveDialog(msg);

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context must be set before regListener, because a handled message ends in showMsg, which
		// builds its dialog from context.
		context = this;
		regListener();
		// The activity is added to ExtUtil here and removed in onDestroy, so the two calls stay
		// paired over the activity's life.
		ExtUtil.addActivity(this);

		progressdialog = ViewUtil.getProgressDialog(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegListener();
		ExtUtil.remove(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		regListener();
		// AppState is told of starts and stops here alone, under the same condition, so each
		// onActivityStart call has a matching onActivityStop.
		if (StateManager.isLockPathSetted()) {
			AppState.getInstance().onActivityStart();
		}
		// Alert responses are handled only while the activity is started, so a stopped activity
		// never opens an ActiveDialog.
		MessageCenter.getInstance().registListener(alertSettingResponse);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Removing the listeners here means a stopped activity shows no relogin prompt and posts
		// no lock jump; onStart registers them again.
		unRegListener();
		if (StateManager.isLockPathSetted()) {
			AppState.getInstance().onActivityStop();
		}
		MessageCenter.getInstance().unRegistListener(alertSettingResponse);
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

	@Override
	protected void onResume() {
		super.onResume();
		/**
		 * 处理页面跳转统计
		 */
		MszzStat.onActivityResume(this);
	}
	
	/**
	 * The findViewById result is cast directly: an id absent from the layout gives null and a
	 * NullPointerException on setText, and a view that is not a TextView fails the cast. The view
	 * is returned so callers can keep changing it.
	 */
	public TextView setText(int id, String tx) {
		TextView tv = (TextView) this.findViewById(id);
		tv.setText(tx);
		return tv;
	}

	public EditText setEditText(int id, String tx) {
		EditText tv = (EditText) this.findViewById(id);
		tv.setText(tx);
		return tv;
	}

	public TextView setText(View parent, int id, String tx) {
		TextView tv = (TextView) parent.findViewById(id);
		tv.setText(tx);
		return tv;
	}

	/**
	 * Looks up the container in the activity layout, then searches for id only inside it, which
	 * tells apart views that share an id in different containers.
	 */
	public TextView setText(int parent, int id, String tx) {
		TextView tv = (TextView) this.findViewById(parent).findViewById(id);
		tv.setText(tx);
		return tv;
	}

	public TextView setText(View parent, int id, String tx, int color) {
		TextView tv = (TextView) parent.findViewById(id);
		tv.setText(tx);
		tv.setTextColor(color);
		return tv;
	}

	/**
	 * 加载view
	 */
	protected void initView() {

	}

	/**
	 * Shares the dialog field with getDialog, so both methods return one and the same instance.
	 */
	public ZzProgressDialog getDialog1() {
		if (dialog == null) {
			dialog = new ZzProgressDialog(this);
		}
		return dialog;
	}

	/**
	 * progressdialog is null until onCreate assigns it.
	 */
	public ZzProgressDialog getProgressdialog() {

		return progressdialog;
	}

	/**
	 * 为短信接收注册动态receiver
	 */
	protected void registerSmsReceiver() {
		// The receiver and its filter are built only on the first call; later calls reuse them and
		// register the same receiver again. Any exception is printed and swallowed, so the caller
		// gets no sign of failure.
		try {
			if (mSmsMessagReceiver == null) {
				/**
				 * 动态注册短信接收，该receiver是为了实现验证码自动填充
				 */
				mSmsMessagReceiver = new SmsMessagReceiver();
				mIntentFilter = new IntentFilter(
						"android.provider.Telephony.SMS_RECEIVED");
				// A high priority puts this receiver early in the ordered SMS broadcast.
				mIntentFilter.setPriority(1000);
				mSmsMessagReceiver
						.setOnReceivedMessageListener(new SmsMessagReceiver.MessageListener() {
							@Override
							public void onReceived(String message) {
								// 自动填进去
								BaseSimpleActivity.this.setVerifyCode(message);
							}
						});
			}
			this.registerReceiver(mSmsMessagReceiver, mIntentFilter);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Empty hook: subclasses that call registerSmsReceiver override it to fill their verification
	 * field; without an override the received text is dropped.
	 */
	protected void setVerifyCode(String vCode) {
	}

	protected void alertdialogMsg(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(msg);
		// Both buttons have null listeners, so either one just closes the dialog with no callback.
		builder.setPositiveButton("确定", null);
		builder.setNegativeButton("取消", null);
		builder.create();
		builder.show();
	}

	/** 一般文字消息 */
	protected void showMsg(String msg) {
		MyAlertDialog.Bulider bulider = new MyAlertDialog.Bulider(context);
		// No code is stored and no confirm handler is set, so closing this dialog never reaches
		// confirm.
		bulider.setMsg(msg).setMsgMode(true).setCanCancell(true).createDialog()
				.show();
	}

	/** 一般文字消息 */
	public void showMsg(final int msgCode, boolean cancelable, String msg,
			String btnText) {
		// There is one mMsgCode per activity. A later showMsg overwrites it, but each dialog
		// passes its own code to confirm.
		this.mMsgCode = msgCode;
		final MyAlertDialog.Bulider bulider = new MyAlertDialog.Bulider(context);
		bulider.setQueDing(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bulider.dialog.cancel();
				confirm(msgCode);
			}
		}).setMsg(msg).setMsgMode(cancelable).setCanCancell(true)
				.setQueDingText(btnText).createDialog().show();
	}

	/** 一般文字消息 */
	public void showMsg(int msgCode, boolean cancelable, String title,
			String msg, String btnText) {
		this.mMsgCode = msgCode;
		final MyAlertDialog.Bulider bulider = new MyAlertDialog.Bulider(context);
		bulider.setQueDing(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bulider.dialog.cancel();
				// Reads mMsgCode at click time, so if another showMsg ran while this dialog was
				// open, the later code is what confirm receives; the next variant does the same.
				confirm(mMsgCode);
			}
		}).setTitle(title).setMsg(msg).setMsgMode(cancelable)
				.setCanCancell(true).setQueDingText(btnText).createDialog().show();
	}
	
	/** 一般文字消息 */
	public void showMsg(int msgCode, String title,
			String msg, String cancelText,String btnText) {
		this.mMsgCode = msgCode;
		final MyAlertDialog.Bulider bulider = new MyAlertDialog.Bulider(context);
		bulider.setQueDing(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bulider.dialog.cancel();
				confirm(mMsgCode);
			}
		}).setTitle(title).setMsg(msg).setQuXiaoText(cancelText).setMsgMode(
				false).setCanCancell(true).setQueDingText(btnText).createDialog().show();
	}

	/**
	 * 错误消息弹出框
	 * 
	 * @param errorMsg
	 *            提示信息
	 */
	@SuppressWarnings("deprecation")
	public void showErrorMsg(String errorMsg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The layout is inflated without a parent, so its own findViewById still finds the confirm
		// and content views after the dialog is shown.
		View layout = LayoutInflater.from(this).inflate(
				R.layout.error_message_dialog, null);
		builder.setView(layout);
		final AlertDialog dialog = builder.create();
		dialog.show();

		TextView confirm = (TextView) layout.findViewById(R.id.confirm);
		TextView error_content = (TextView) layout
				.findViewById(R.id.error_content);// 消息内容
		error_content.setText(errorMsg);
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button only dismisses; an error dialog never reaches confirm.
				dialog.dismiss();
			}
		});
	}
	/**
	 * 告警提示框
	 * 
	 * @param response
	 */
	protected void showActiveDialog(AlertSettingResponse response) {

		ActiveDialog.showDialog(context, response);

	}

	/**
	 * 锁定app
	 */
	private void lockApp() {

		/*
		 * 当前是解锁、启动或扫码页面，或用户未登录时，不跳转到解锁页
		 */
		if (this instanceof VerifyLockPatternActivity
				|| this instanceof StartupActivity || this instanceof ZxingActivity
				|| !StateManager.isUserLogined())
			return;
		// This activity only posts the message; the screen change is done by whichever listener
		// handles JumpToVerifyLockPatternMessage.
		JumpToVerifyLockPatternMessage msg = new JumpToVerifyLockPatternMessage(
				this, true);
		MessageCenter.getInstance().sendMessage(msg);
	}

	private void toLogin(int msgResId) {
		// The loading dialog is cleared before the relogin prompt appears; the prompt is
		// cancelable, and its button leads to confirm(MSG_CODE_GO_TO_LOGIN).
		getDialog().dismiss();
		showMsg(MSG_CODE_GO_TO_LOGIN, true, getString(msgResId),
				getString(R.string.login_relogin));
	}

	private void toLogin(String msg) {
		// Same flow as toLogin(int), but the text comes from the
		// GotoLoginDueToLoginedAnotherDevice message.
		getDialog().dismiss();
		showMsg(MSG_CODE_GO_TO_LOGIN, true, msg,
				getString(R.string.login_relogin));

	}

	/**
	 * A subclass overriding this for its own codes must call super to keep the login jump; any
	 * other code, including -1, is ignored here.
	 */
	protected void confirm(int code) {
		if (code == MSG_CODE_GO_TO_LOGIN) {
			JumpToLoginMessage msg = new JumpToLoginMessage(this, true);
			MessageCenter.getInstance().sendMessage(msg);
		}
	}
}
