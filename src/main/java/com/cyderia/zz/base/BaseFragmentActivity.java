/*
 * Base for FragmentActivity screens, parallel to BaseActivity. Each instance is added to ExtUtil
 * and the application list on create and removed on destroy, and alerts go through the subclass's
 * view holder. While started, it also listens for AlertSettingResponse and shows an ActiveDialog
 * for successful, flagged responses. Unlike BaseActivity, AppState start, stop and touch timing
 * run whether or not a lock pattern is set, and lock requests are not filtered by screen.
 * Confirming the login dialog here also logs the user out.
 */
package com.cyderia.zz.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import com.cyderia.zz.MszzApplication;
import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.ZzProgressDialog;
import com.cyderia.zz.message.GotoLoginDueToLoginedAnotherDevice;
import com.cyderia.zz.message.GotoLoginDueToUserNameLost;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.LockAppMessage;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.AlertSettingResponse;
import com.cyderia.zz.message.jump.JumpToLoginMessage;
import com.cyderia.zz.message.jump.JumpToVerifyLockPatternMessage;
import com.cyderia.zz.state.AppState;
import com.cyderia.zz.state.StateManager;
import com.cyderia.zz.statistics.MszzStat;
import com.cyderia.zz.ui.activedialog.ActiveDialog;
import com.cyderia.zz.util.ExtUtil;
import com.evveria.app.R;

public abstract class BaseFragmentActivity<T extends BaseViewHolder> extends FragmentActivity implements BaseViewHolder.OnOKClickedListener, BaseViewHolder.OnMsgConfirmedListener {
    public static int MSG_CODE_GO_TO_LOGIN = 1000001;
    public static int MSG_CODE_ONLY_MSG_ALERT = 1000002;
    protected static int ALERT_CODE_QUIT = 1000003;

    protected ZzProgressDialog progressdialog;
    /**
     * Can also be set through setmViewHolder; must be non-null before alerts or login messages
     * arrive, since those use it without a check.
     */
    protected T mViewHolder = null;
    
    
    
	public ZzProgressDialog getProgressdialog() {
    	// Created on the first call; onCreate does not fill this field, so it stays null until
    	// then.
    	if (progressdialog == null) {
    		progressdialog = new ZzProgressDialog(this);
    	}
		return progressdialog;
	}


	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers with ExtUtil before super.onCreate and with the application after it;
        // onDestroy removes it from both.
        ExtUtil.addActivity(this);
        super.onCreate(savedInstanceState);
        ((MszzApplication) getApplication()).addActivity(this);
    }


	/**
	 * @return the mViewHolder
	 */
	public T getmViewHolder() {
		return mViewHolder;
	}


	/**
	 * @param mViewHolder the mViewHolder to set
	 */
	public void setmViewHolder(T mViewHolder) {
		this.mViewHolder = mViewHolder;
	}


    @Override
    public void onOKClicked(int alertCode) {
        // Only the quit code acts; other codes are left to subclasses.
        if (alertCode == ALERT_CODE_QUIT) {
            ((MszzApplication) getApplication()).quit();
        }
    }
    
    @Override
    public void onConfirm(int msgCode) {
        if (msgCode == MSG_CODE_GO_TO_LOGIN) {
            JumpToLoginMessage msg = new JumpToLoginMessage(this, true);
            // Posts the jump-to-login message first, then asks the application to log out.
            MessageCenter.getInstance().sendMessage(msg);
            ((MszzApplication) getApplication()).logout();
        }
    }
    
    @Override
    public void onBackPressed() {
        // Finishes without setResult, so the caller gets any earlier result or the platform's
        // RESULT_CANCELED default.
        finishActivityAndNotSetResult();
    }
    
    protected void finishActivityAndSetResultOK(Intent data) {
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    protected void finishActivityAndSetResultCanceled() {
        setResult(Activity.RESULT_CANCELED, null);
        finish();
    }

    public void finishActivityAndNotSetResult() {
        finish();
    }
    
    /**
     * Empty hook for subclasses to drop their own listeners; onDestroy calls it before notifying
     * the view holder.
     */
    protected void unRegistListener(){
        
    };
    
    @Override 
    protected void onDestroy() {
        // Same teardown order as BaseActivity: ExtUtil, the application's list, subclass listeners,
        // view holder, then super.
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
     * delivery paths behave the same.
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
    	// Dismisses progress before showing the relogin dialog; its code routes the confirmation
    	// to onConfirm, which jumps to login and logs out.
    	mViewHolder.dismissProgress();
        mViewHolder.showMsg(MSG_CODE_GO_TO_LOGIN, false, getString(msgResId), getString(R.string.login_relogin));
    }

    private void toLogin(String msg) {
    	mViewHolder.dismissProgress();
        mViewHolder.showMsg(MSG_CODE_GO_TO_LOGIN,true, msg, getString(R.string.login_relogin));
    }

    

    //===============================================
    
    /**
     * 弹出只有确定按钮，点击背景关闭对话框的消息
     * 
     * @param msg
     */
    public void alertCancelableMsg(String msg) {
    	// Shared MSG_CODE_ONLY_MSG_ALERT code, which the base onConfirm and onOKClicked ignore.
    	mViewHolder.showMsg(MSG_CODE_ONLY_MSG_ALERT,true, msg);
    }
    
    

    
    public void alertCancelableMsg(int msgResId) {
    	mViewHolder.showMsg(MSG_CODE_ONLY_MSG_ALERT, true, getString(msgResId));
    }
    
    /**
     * Caller's code is passed through so an overriding handler can tell which alert was answered.
     */
    public void alertUnCancelableMsg(int msgResId,int msgCode) {
        mViewHolder.showMsg(msgCode, false, getString(msgResId));
    }
    
    public void alertUnCancelableMsg(String msg,int msgCode) {
        mViewHolder.showMsg(msgCode, false, msg);
    }
    
    public void alertUnCancelableMsg(int msgResId, int msgCode, int btnResId) {
        mViewHolder.showMsg(msgCode, false, getString(msgResId), getString(btnResId));
    }
    

    
    //===============================================
    
    public void toastMsg(String msg) {
        ViewUtil.showToast(this, msg);
    }
    
    public void toastMsg(int msgResId) {
        ViewUtil.showToast(this, msgResId);
    };
    
    //===============================================
    
    
    
    //===============================================
    
    private final IListener<AlertSettingResponse> alertSettingResponse = new IListener<AlertSettingResponse>() {
        
        public void onEventMainThread(AlertSettingResponse msg) {
            onMessage(msg);
        }
        
        @Override
        public void onMessage(AlertSettingResponse msg) {
            // Shows the dialog only when the request succeeded and the response flag is set;
            // anything else is dropped.
            if(msg.isRequestSuccess() && msg.isFlag()){
                showActiveDialog(msg);
            }
        }
        
    };
    
    /**
     * Overridable so a subclass can change how the response is shown.
     */
    protected void showActiveDialog(AlertSettingResponse msg){
        ActiveDialog.showDialog(this, msg);
    }
    
    /**
     * 锁定应用
     * 
     */
    private void lockApp() {
    	// Any screen built on this class requests the lock screen when a user is logged in; there
    	// is no exclusion list here.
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
        // Records the resume; onPause records the matching pause.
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
        // The four listeners registered here are removed in onStop, so only a started activity
        // reacts to them.
        MessageCenter.getInstance().registListener(toLoginDutoAnotherDeviceListener);
        MessageCenter.getInstance().registListener(lockAppListener);
        MessageCenter.getInstance().registListener(toLoginDuetoInfoLostListener);
        MessageCenter.getInstance().registListener(alertSettingResponse);
        // Called on every start, and onActivityStop on every stop, regardless of the lock pattern
        // setting.
        AppState.getInstance().onActivityStart();
    }
    

    @Override
    protected void onStop() {
        super.onStop();
        MessageCenter.getInstance().unRegistListener(toLoginDutoAnotherDeviceListener);
        MessageCenter.getInstance().unRegistListener(lockAppListener);
        MessageCenter.getInstance().unRegistListener(toLoginDuetoInfoLostListener);
        MessageCenter.getInstance().unRegistListener(alertSettingResponse);
        AppState.getInstance().onActivityStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every ACTION_DOWN restarts the AppState timer, with no lock-pattern or screen check.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            AppState.getInstance().restartTiming();
        }
        return super.dispatchTouchEvent(ev);
    }    
    
}
