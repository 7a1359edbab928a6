/*
 * Base for the app's plain activities. Each instance joins ExtUtil and the application's activity
 * list on create and leaves both on destroy, and user-facing alerts go through the subclass's view
 * holder. While started, it listens on MessageCenter for lock and forced-login messages. A lock
 * message opens the lock pattern screen. A login message shows a dialog, and confirming it sends a
 * JumpToLoginMessage through onConfirm. When a lock pattern is set, start, stop and touch events
 * feed AppState, and subclasses must assign mViewHolder before any alert or login message arrives,
 * since those paths use it unchecked.
 */
package com.cyderia.zz.base;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MotionEvent;

import com.cyderia.zz.MszzApplication;
import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.ZzProgressDialog;
import com.cyderia.zz.lockpattern.VerifyLockPatternActivity;
import com.cyderia.zz.message.GotoLoginDueToLoginedAnotherDevice;
import com.cyderia.zz.message.GotoLoginDueToUserNameLost;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.LockAppMessage;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.jump.JumpToLoginMessage;
import com.cyderia.zz.message.jump.JumpToVerifyLockPatternMessage;
import com.cyderia.zz.receiver.SmsMessagReceiver;
import com.cyderia.zz.startup.StartupActivity;
import com.cyderia.zz.state.AppState;
import com.cyderia.zz.state.StateManager;
import com.cyderia.zz.statistics.MszzStat;
import com.cyderia.zz.util.ExtUtil;
import com.cyderia.zz.zxing.ZxingActivity;
import com.evveria.app.R;

public abstract class BaseActivity<T extends BaseViewHolder> extends BaseSimpleActivity implements BaseViewHolder.OnOKClickedListener, BaseViewHolder.OnMsgConfirmedListener {
    public static int MSG_CODE_GO_TO_LOGIN = 1000001;
    public static int MSG_CODE_ONLY_MSG_ALERT = 1000002;
    protected static int ALERT_CODE_QUIT = 1000003;
    
    protected boolean showFull = true;
    private IntentFilter mIntentFilter;
    /**
     * Created lazily by registerSmsReceiver together with mIntentFilter; both stay null until the
     * first call.
     */
    protected SmsMessagReceiver mSmsMessagReceiver;


    /**
     * Set by subclasses; onDestroy only notifies it when non-null, but the alert and login methods
     * below call it without a check.
     */
    protected T mViewHolder = null;
    
    
    /**
     * Separate from progressdialog: this one is created on the first getDialog call, whereas
     * progressdialog is filled from ViewUtil in onCreate.
     */
    private ZzProgressDialog dialog;

    @Override
    public ZzProgressDialog getDialog() {
    	if(dialog == null) {
    		dialog = new ZzProgressDialog(this);
    	}
		return dialog;
	}

	@Override
	public ZzProgressDialog getProgressdialog() {
		// Null until onCreate has run, unless setProgressdialog assigned it earlier.
		return progressdialog;
	}

	public void setProgressdialog(ZzProgressDialog progressdialog) {
		this.progressdialog = progressdialog;
	}

	protected ZzProgressDialog progressdialog ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with both ExtUtil and the application list; onDestroy removes it from both.
        ExtUtil.addActivity(this);
        ((MszzApplication) getApplication()).addActivity(this);
        progressdialog = ViewUtil.getProgressDialog(this);
    }

    @Override
    public void onOKClicked(int alertCode) {
        // Only the quit code acts here; any other alert code is ignored, so subclasses override
        // this to handle their own codes.
        if (alertCode == ALERT_CODE_QUIT) {
            ((MszzApplication) getApplication()).quit();
        }
    }
    
    @Override
    public void onConfirm(int msgCode) {
        // Dialogs from toLogin carry MSG_CODE_GO_TO_LOGIN, so confirming one posts the
        // jump-to-login message; other codes do nothing here.
        if (msgCode == MSG_CODE_GO_TO_LOGIN) {
            JumpToLoginMessage msg = new JumpToLoginMessage(this, true);
            MessageCenter.getInstance().sendMessage(msg);
        }
    }
    
    @Override
    public void onBackPressed() {
        // Finishes without setResult, so a caller waiting for a result gets whatever was set
        // earlier, or RESULT_CANCELED by the platform default.
        finishActivityAndNotSetResult();
    }
    
    protected void finishActivityAndSetResultOK(Intent data) {
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    protected void finishActivityAndSetResultCanceled() {
        // Sends no result data, only the canceled code.
        setResult(Activity.RESULT_CANCELED, null);
        finish();
    }

    protected void finishActivityAndNotSetResult() {
        finish();
    }
    
    /**
     * Empty hook; subclasses override it to drop their own listeners, and onDestroy calls it
     * before the view holder is notified.
     */
    protected void unRegistListener(){
        
    };
    
    @Override 
    protected void onDestroy() {
        // Order: drop from ExtUtil and the application's list, release subclass listeners, then let
        // the view holder clean up while the activity still exists, and only then call super.
        ExtUtil.remove(this);
        ((MszzApplication) getApplication()).removeActivity(this);
        unRegistListener();
        if(mViewHolder != null){
            mViewHolder.onActivityDestorying();
        }
        super.onDestroy();
    }
    
    /**
     * Reacts with a fixed resource message; onEventMainThread forwards to onMessage so both
     * delivery paths act the same.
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
     * Uses the text carried by the message rather than a string resource.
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
     * 跳转到登录页面
     * 
     * @param msgResId
     */
    private void toLogin(int msgResId) {
    	// Dismisses any progress indicator before showing the relogin dialog; its
    	// MSG_CODE_GO_TO_LOGIN code routes the confirmation to onConfirm, which sends
    	// JumpToLoginMessage.
    	mViewHolder.dismissProgress();
        mViewHolder.showMsg(MSG_CODE_GO_TO_LOGIN, false, getString(msgResId), getString(R.string.login_relogin));
    }

    private void toLogin(String msg) {
    	mViewHolder.dismissProgress();
        mViewHolder.showMsg(MSG_CODE_GO_TO_LOGIN, false, msg, getString(R.string.login_relogin));
    }

    

	//===============================================
    
    /**
     * 弹出只有确定按钮，点击背景关闭对话框的消息
     * 
     * @param msg
     */
    protected void alertCancelableMsg(String msg) {
    	// Uses the shared MSG_CODE_ONLY_MSG_ALERT code, which the onConfirm and onOKClicked here
    	// do not act on.
    	mViewHolder.showMsg(MSG_CODE_ONLY_MSG_ALERT, true, msg);
    }
    /**
     * 弹出只有确定按钮，点击背景关闭对话框的消息
     * @param msg 要显示的消息
     * @param msgCode 传进来一个code值
     */
    protected void alertCancelableMsgByCode(String msg,int msgCode) {
        // Passes the caller's code so an overriding onConfirm or onOKClicked can tell which alert
        // was answered.
        mViewHolder.showMsg(msgCode, false, msg);
    }
    
    
    protected void alertCancelableMsg(int msgResId) {
    	mViewHolder.showMsg(MSG_CODE_ONLY_MSG_ALERT, true, getString(msgResId));
    }
    
    protected void alertUnCancelableMsg(int msgResId,int msgCode) {
        mViewHolder.showMsg(msgCode, false, getString(msgResId));
    }
    
    protected void alertUnCancelableMsg(String msg,int msgCode) {
        mViewHolder.showMsg(msgCode, true, msg);
    }
    
    protected void alertUnCancelableMsg(int msgResId, int msgCode, int btnResId) {
        // Same as the two-argument form but also takes the button label from btnResId.
        mViewHolder.showMsg(msgCode, false, getString(msgResId), getString(btnResId));
    }
    
    public void alertCancelableMsg(int msgResId, int msgCode, int btnResId) {
        mViewHolder.showMsg(msgCode, true, getString(msgResId), getString(btnResId));
    }
       
    //===============================================
    
    protected void toastMsg(String msg) {
        ViewUtil.showToast(this, msg);
    }
    
    protected void toastMsg(int msgResId) {
        ViewUtil.showToast(this, msgResId);
    };
    //===============================================
    /**
     * 锁定应用
     * 
     */
    private void lockApp() {
        // The lock screen itself, the startup screen and the scanner screen never push the lock
        // screen, so a lock message reaching them is ignored.
        if(this instanceof VerifyLockPatternActivity || this instanceof StartupActivity || this instanceof ZxingActivity){
            return;
        }
       // No lock screen is requested unless a user is logged in.
       if(StateManager.isUserLogined()){
        JumpToVerifyLockPatternMessage requestMsg = new JumpToVerifyLockPatternMessage(this,true);
        MessageCenter.getInstance().sendMessage(requestMsg);
       }
        
    }

    private final IListener<LockAppMessage> lockAppListener = new IListener<LockAppMessage>() {

        public void onEventMainThread(LockAppMessage msg) {
            onMessage(msg);
        }

        @Override
        public void onMessage(LockAppMessage msg) {
            lockApp();
        }

    };
    
    //===============================================
    
    
    @Override
    protected void onResume() {
        super.onResume();
        // Turns MszzStat debug off on every resume, then records the resume; onPause records the
        // matching pause.
        MszzStat.setDebugOn(false);
        MszzStat.onActivityResume(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MszzStat.onActivityPause(this);
    }

    
    @Override
    protected void onStart() {
        super.onStart();
        // Listeners live only while the activity is started; onStop removes the same three, so
        // messages sent while it is stopped do not reach it.
        MessageCenter.getInstance().registListener(lockAppListener);
        MessageCenter.getInstance().registListener(toLoginDuetoInfoLostListener);
        MessageCenter.getInstance().registListener(toLoginDutoAnotherDeviceListener);
        // AppState start counting runs only when a lock pattern is set; onStop applies the same
        // check before its stop call.
        if(StateManager.isLockPathSetted()){
            AppState.getInstance().onActivityStart();
        }
    }
    

    @Override
    protected void onStop() {
        super.onStop();
        MessageCenter.getInstance().unRegistListener(lockAppListener);
        MessageCenter.getInstance().unRegistListener(toLoginDuetoInfoLostListener);
        MessageCenter.getInstance().unRegistListener(toLoginDutoAnotherDeviceListener);
        if(StateManager.isLockPathSetted()){
            AppState.getInstance().onActivityStop();
        }
    }
    
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On the lock pattern screen, touches pass through without restarting the AppState timer.
        if(this instanceof VerifyLockPatternActivity){
            return super.dispatchTouchEvent(ev);
        }
        // On other screens, every new touch (ACTION_DOWN) restarts the AppState timer while a lock pattern is set.
        if(ev.getAction() == MotionEvent.ACTION_DOWN && StateManager.isLockPathSetted()){
            AppState.getInstance().restartTiming();
        }
        return super.dispatchTouchEvent(ev);
    }    
    
    @Override
	protected void registerSmsReceiver() {
		try {
			// Receiver, filter and listener are built once; later calls reuse them and only
			// register again.
			if (mSmsMessagReceiver == null) {
				mSmsMessagReceiver = new SmsMessagReceiver();
				// Listens for the platform's SMS_RECEIVED broadcast, with the filter priority set
				// to 1000.
				mIntentFilter = new IntentFilter(
						"android.provider.Telephony.SMS_RECEIVED");
				mIntentFilter.setPriority(1000);
				mSmsMessagReceiver
						.setOnReceivedMessageListener(new SmsMessagReceiver.MessageListener() {
							@Override
							public void onReceived(String message) {
								// Each received message text goes to setVerifyCode, which is empty
								// here for subclasses to override.
								setVerifyCode(message);
							}
						});
			}

			registerReceiver(mSmsMessagReceiver, mIntentFilter);
		} catch (Exception e) {
			// Any failure while building or registering is printed and swallowed, so the activity
			// keeps running without the receiver.
			e.printStackTrace();
		}
	}
    
    /**
     * Empty by default; subclasses override it to use the text forwarded by the SMS receiver.
     */
    @Override
	protected void setVerifyCode(String vCode) {
		
	}
    
}
