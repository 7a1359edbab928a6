/*
 * Collects a six-character payment password during registration, with an optional SMS code, and
 * submits it through the message center. On creation it registers three response listeners and an
 * SMS receiver, builds the views, then asks whether phone verification is needed. That answer
 * decides whether the code field is shown and whether it is required. The listeners never touch
 * views: they post numbered messages to mHandler (1 countdown tick, 2 error, 3 verification info,
 * 4 success), and mHandler makes all view changes. A Timer thread and the handler share the
 * seconds counter for the resend countdown, and onDestroy cancels the timer, drops pending ticks
 * and unregisters the listeners and the receiver.
 */
package com.cyderia.zz.regist;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.GetIsVerifyRequest;
import com.cyderia.zz.message.http.GetIsVerifyResponse;
import com.cyderia.zz.message.http.RegPayPwdRequest;
import com.cyderia.zz.message.http.RegPayPwdResponse;
import com.cyderia.zz.message.http.VerifyCodeRequest;
import com.cyderia.zz.message.http.VerifyCodeResponse;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToPayPwdMessage;
import com.cyderia.zz.message.jump.JumpToRegCompleteMessage;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.state.Login;
import com.evveria.app.R;

import java.util.Timer;
import java.util.TimerTask;

public class RegPayPwdActivity extends BaseActivity<BaseViewHolder> implements View.OnClickListener{

	 protected static final String TAG = "RegPayPwdActivity";
	 
	/**
	 * Created when a code request succeeds and cleared when the countdown ends or the activity is
	 * destroyed; a non-null value means a countdown is running.
	 */
	private Timer timer = null;
	private EditText regist_paypwd_edit = null;
	private TextView submit = null;
	private NavigationBar nav_title = null;
	private View backViewBtn = null;
	
	private LinearLayout phone_vcode_container;//短信验证码布局
    private TextView mobile_txt,get_verify_code_btn;
    private EditText vcode_edit;
    
    /**
     * Stays false until message 3 arrives, so before the check returns, submit() does not require
     * a code.
     */
    private boolean isVerify;//是否需要验证
    
    /**
     * Countdown in seconds; the Timer thread decrements it, and the main thread reads and resets
     * it through mHandler.
     */
    private int seconds = 120;
    
    /**
     * Created on the main thread with no Looper argument, so messages are handled on the main
     * thread; every view change from the listeners and the timer goes through here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
            	if (msg.what == 1){//倒计时
            		// The first tick runs at once with delay 0, so the button first reads 119 and
            		// the last visible value is 1; on the tick that brings seconds to 0 the timer
            		// stops and the counter goes back to 120 for the next request.
            		if(seconds > 0) {
            			get_verify_code_btn.setText(seconds+"秒后重发");
            		} else {
            			timer.cancel();
            			timer = null;
            			seconds = 120;
            			get_verify_code_btn.setEnabled(true);
            			get_verify_code_btn.setText("重发验证码");
            		}
            	}else if(msg.what == 2){
                	progressdialog.dismiss();
                	alertCancelableMsgByCode((String) msg.obj, 1);
                }else if(msg.what == 3){
                	progressdialog.dismiss();
                	Object[] datas = (Object[]) msg.obj;
                	isVerify = (Boolean) datas[0];
                	if(isVerify){
                		String phone = (String) datas[1];
                    	mobile_txt.setText(phone);
                    	phone_vcode_container.setVisibility(View.VISIBLE);
                	}else{
                		phone_vcode_container.setVisibility(View.GONE);
                	}
                }else if(msg.what == 4){
                	progressdialog.dismiss();
                	Login.getInstance().setStatus(4);
                	MessageCenter.getInstance().sendMessage(new JumpToRegCompleteMessage(RegPayPwdActivity.this, 3, null, null));
                	finishActivityAndNotSetResult();
                }
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
    };
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_paypass);
		// Keeps the same listener from being registered twice with the shared MessageCenter
		// singleton; unRegistListener removes all three.
		if(!MessageCenter.getInstance().isRegistered(verifyCodeResListener)){
    		MessageCenter.getInstance().registListener(verifyCodeResListener);
    	}
		if(!MessageCenter.getInstance().isRegistered(isVerifyResListener)){
    		MessageCenter.getInstance().registListener(isVerifyResListener);
    	}
		if(!MessageCenter.getInstance().isRegistered(regPayPwdResListener)){
    		MessageCenter.getInstance().registListener(regPayPwdResListener);
    	}
		
		// Registered before initUI, which is why setVerifyCode checks vcode_edit for null.
		this.registerSmsReceiver();
		
        initUI();
        initDatas();
	}
	
	
	private void initUI() {
		nav_title = ViewUtil.initActionBar(this, "");
		nav_title.setTitle(R.string.reg_paypwd_title);
		backViewBtn = nav_title.addLeftBackView();
		
		regist_paypwd_edit = (EditText) findViewById(R.id.pay_pass);
		phone_vcode_container = (LinearLayout) findViewById(R.id.v_lay);
		mobile_txt = (TextView) findViewById(R.id.pay_mobile);
		get_verify_code_btn = (TextView) findViewById(R.id.pay_gotsms);
		vcode_edit = (EditText) findViewById(R.id.pay_vcode);
		submit = (TextView) findViewById(R.id.do_next);
		
		get_verify_code_btn.setOnClickListener(this);
		submit.setOnClickListener(this);
		backViewBtn.setOnClickListener(this);
		
		mViewHolder = new MyViewHolder(this);
	}

	@Override
    protected void setVerifyCode(String vCode){
    	if(vcode_edit != null){
    		vcode_edit.setText(vCode);
    	}
    }
	
	private void initDatas() {
		
		// The dialog stays up until mHandler gets message 2 or 3.
		progressdialog.show();
		MessageCenter.getInstance().sendMessage(new GetIsVerifyRequest());//检查是否需要验证
	}
	
	@Override
	public void onClick(View v) {
		if(v == backViewBtn){
			finishActivityAndNotSetResult();
		}else if(v == get_verify_code_btn){
			// Requests an SMS code; on success verifyCodeResListener starts the countdown and
			// disables this button.
			MessageCenter.getInstance().sendMessage(new VerifyCodeRequest(3));
		}else if(v == submit){
			submit();
		}
	}
	
	private void submit(){
		 // The password is trimmed but the code is not; for example " 123456 " passes as "123456",
		 // while "12345" gets the six-digit prompt.
		 String pwd = regist_paypwd_edit.getText().toString().trim();
		 String phoneVerify = vcode_edit.getText().toString();
		 if(pwd == null || pwd.length() == 0){
	    	alertCancelableMsg("请输入密码");
		}else if(pwd.length() != 6){
			alertCancelableMsg("请输入六位数字密码");
		}else if(isVerify && (phoneVerify == null || phoneVerify.length() == 0)){
	    	alertCancelableMsg("请输入验证码");
		}else{
			progressdialog.show();
			MessageCenter.getInstance().sendMessage(new RegPayPwdRequest(phoneVerify,pwd));
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(timer != null){
			timer.cancel();
			timer = null;
		}
		// Drops any countdown tick already queued, so the handler does not touch views after
		// destruction.
		mHandler.removeMessages(1);
		unRegistListener();
		// Pairs with registerSmsReceiver in onCreate.
		this.unregisterReceiver(mSmsMessagReceiver);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void unRegistListener(){
		super.unRegistListener();
		MessageCenter.getInstance().unRegistListener(isVerifyResListener);
		MessageCenter.getInstance().unRegistListener(verifyCodeResListener);
		MessageCenter.getInstance().unRegistListener(regPayPwdResListener);
	}
	
	/**
	 * Static, so regist() can register it before any instance exists; onEvent takes the specific
	 * jump message type and forwards it to onMessage, which opens this activity.
	 */
	private  final static IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {
        public final void onEvent(JumpToPayPwdMessage messge) {
            onMessage(messge);
        }
        
        @Override
        public void onMessage(JumpMessage message) {
            message.jumpToActivity(RegPayPwdActivity.class);
        }
    };

    public final static void regist() {
        MessageCenter.getInstance().registListener(JumpListener);
    }
    
    
    /**
     * Maps the registration result to message 4 on success, or to message 2 with the error text on
     * failure.
     */
    private IListener<RegPayPwdResponse> regPayPwdResListener = new IListener<RegPayPwdResponse>() {
    	
    	public void onEventMainThread(RegPayPwdResponse response) {
    		onMessage(response);
    	}
    	
        @Override
        public void onMessage(RegPayPwdResponse response) {
            parseResponse(response);
        }
        
        private void parseResponse(RegPayPwdResponse response){
            if(!response.isRequestSuccess()){
            	Message msg = mHandler.obtainMessage();
            	msg.what = 2;
            	msg.obj = response.getErrorMessage();
    			mHandler.sendMessage(msg);
            }else{
            	Message msg = mHandler.obtainMessage();
            	msg.what = 4;
    			mHandler.sendMessage(msg);
            }
        }
    };
    
    
    private IListener<VerifyCodeResponse> verifyCodeResListener = new IListener<VerifyCodeResponse>() {
    	
    	public void onEventMainThread(VerifyCodeResponse response) {
    		onMessage(response);
    	}
    	
        @Override
        public void onMessage(VerifyCodeResponse response) {
            parsePhoneVerifyCodeResponse(response);
        }
        
        protected void parsePhoneVerifyCodeResponse(VerifyCodeResponse response){
            if(!response.isRequestSuccess()){
            	Message msg = mHandler.obtainMessage();
            	msg.what = 2;
            	msg.obj = response.getErrorMessage();
    			mHandler.sendMessage(msg);
            }else{
            	// A countdown that is still running is stopped and restarted from 120, so repeated
            	// successful requests never run two timers on the shared counter.
            	if(timer != null){
            		timer.cancel();
            		seconds = 120;
            	}
            	timer = new Timer(); 
            	// Ticks every 1000 ms starting at once; the TimerTask runs on the Timer's own
            	// thread, so it only changes seconds and posts message 1.
            	timer.scheduleAtFixedRate(new TimerTask() {
            		    @Override
            		    public void run() {
            		    	--seconds;
            		    	mHandler.sendEmptyMessage(1);
            		    }
            		  }, 0, 1000);
            	// Stays disabled until the handler sees seconds reach 0.
            	get_verify_code_btn.setEnabled(false);
            	
            }
        }
    };
    
    private IListener<GetIsVerifyResponse> isVerifyResListener = new IListener<GetIsVerifyResponse>() {
    	
    	public void onEventMainThread(GetIsVerifyResponse response) {
    		onMessage(response);
    	}
    	
        @Override
        public void onMessage(GetIsVerifyResponse response) {
        	parseResponse(response);
        }
        
        private void parseResponse(GetIsVerifyResponse response){
        	if(!response.isRequestSuccess()){
        		Message msg = mHandler.obtainMessage();
				msg.what = 2;
				msg.obj = response.getErrorMessage();
    			mHandler.sendMessage(msg);
            }else{
            	boolean isVerify = response.getIsVerify();
            	String phone = response.getPhone();
            	Message msg = mHandler.obtainMessage();
				msg.what = 3;
				// Boxed into an Object[] because a Message carries a single obj; the handler
				// unpacks it in the same order.
				msg.obj = new Object[]{isVerify, phone};
    			mHandler.sendMessage(msg);
            }
        }
    };
    
	/**
	 * Minimal holder required by BaseActivity; it has nothing to release on destroy.
	 */
	class MyViewHolder extends BaseViewHolder {

		public MyViewHolder(BaseActivity<? extends BaseViewHolder> activity) {
			super(activity);
		}

		@Override
		protected void onActivityDestorying() {
		}
	}
}
