/*
 * Verifies the user's bank-reserved phone by SMS, has the server check it, and then leads to
 * CompleteSafeUpgrade. The get-code click sends ModifyMobileBankVerCodeRequest. Its response
 * either posts an error toast through mHandler, or starts a 120-second countdown, disables the
 * code button and keeps the phone token. Submit sends WhiteListCheckRequest with the last
 * requested phone, that token and the typed code, and a successful reply opens CompleteSafeUpgrade
 * with the incoming jumpTag passed on.
 */
package com.cyderia.zz.charge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.ModifyMobileBankVerCodeRequest;
import com.cyderia.zz.message.http.ModifyMobileBankVerCodeResponse;
import com.cyderia.zz.message.http.WhiteListCheckRequest;
import com.cyderia.zz.message.http.WhiteListCheckResponse;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.ui.ClearEditText;
import com.cyderia.zz.util.ActivityUtil;
import com.evveria.app.R;

import java.util.Timer;
import java.util.TimerTask;

public class InvestVerfiyActivity extends BaseSimpleActivity 
	implements View.OnClickListener{
	
	private EditText mBankPhoneEdit;//银行预留手机号码输入框
	private ClearEditText mVerfiyCodeEdit;//验证码输入框
	private TextView mGetVerfiyCodeBtn;//获取验证码
	private Button mSubmit;//下一步
	
	private boolean isVerfiySuccess; //是否验证成功
	private Timer timer;
	private int seconds = 120;
	private String verfiyCode;
	private String phoneNum;
	private String phoneToken; //内部流水号
	
	/**
	 * Read from the launching intent and forwarded unchanged to CompleteSafeUpgrade, which needs
	 * it to be non-null.
	 */
	private String mJumpTag; //判断从哪里跳转过来的
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invest_verfiy);
		ActivityUtil.addActivity(this);
		NavigationBar actionBar = ViewUtil.initActionBar(this,"");
		actionBar.addLeftBackView();
		actionBar.setTitle("安全升级");
		initView();
		mJumpTag = getIntent().getStringExtra("jumpTag");
	}



	@Override
	public void initView() {
		mBankPhoneEdit = (EditText) findViewById(R.id.whitelist_bank_phone_edit);
		mVerfiyCodeEdit = (ClearEditText) findViewById(R.id.whitelist_verify_code_edit);
		mGetVerfiyCodeBtn = (TextView) findViewById(R.id.whitelist_get_verify_code_btn);
		mSubmit = (Button) findViewById(R.id.whitelist_submit);
		
		mGetVerfiyCodeBtn.setOnClickListener(this); //获取验证码按钮
		mSubmit.setOnClickListener(this); //下一步
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.whitelist_get_verify_code_btn:
			// phoneNum is captured here, so submit sends the number from the last code request
			// even if the field was edited since.
			phoneNum = mBankPhoneEdit.getText().toString();
			if(phoneNum == null || phoneNum.length() == 0){
				ViewUtil.showToast(this, "请输入手机号码");
				return;
			}
			if (!CommonUtils.isMobileNO(phoneNum)) {
				ViewUtil.showToast(this, "请输入正确的手机号码");
				return;
			}
			MessageCenter.getInstance().sendMessage(
					new ModifyMobileBankVerCodeRequest(phoneNum));
			break;

		case R.id.whitelist_submit:
			verfiyCode = mVerfiyCodeEdit.getText().toString().trim();
			// A disabled button shows that a code was sent and the countdown is running; once the
			// countdown ends the button re-enables, and submit asks for a fresh code.
			if (mGetVerfiyCodeBtn.isEnabled()) {
				ViewUtil.showToast(this, "请获取验证码");
				return;
			}
			if (verfiyCode == null || verfiyCode.length() == 0) {
				ViewUtil.showToast(this, "请输入正确的验证码");
				return;
			}
			// whiteListCheckListener dismisses the dialog whatever the outcome.
			getDialog().show();
			
			MessageCenter.getInstance().sendMessage(
					new WhiteListCheckRequest(phoneNum, phoneToken, verfiyCode));
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void regListener() {
		super.regListener();
		MessageCenter.getInstance().registListener(whiteListCheckListener);
		MessageCenter.getInstance().registListener(verifyCodeResListener);
	}



	@Override
	protected void unRegListener() {
		super.unRegListener();
		MessageCenter.getInstance().unRegistListener(whiteListCheckListener);
		MessageCenter.getInstance().unRegistListener(verifyCodeResListener);
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Drops queued countdown ticks so handleMessage does not touch the button or the timer
		// after destruction.
		mHandler.removeMessages(1);
		ActivityUtil.remove(this);
		super.onDestroy();
	}

	/**
	 * Created during field initialization, so it handles messages on the thread that builds the
	 * activity; what 1 is a countdown tick and what 2 carries an error text in obj.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The label counts 119 down to 1. When a tick finds 0, the timer stops, the
				// counter resets to 120 and the button turns into a resend button, about 120
				// seconds after the request.
				if (seconds > 0) {
					mGetVerfiyCodeBtn.setText(seconds + "秒后重发");
				} else {
					timer.cancel();
					timer = null;
					seconds = 120;
					mGetVerfiyCodeBtn.setEnabled(true);
					mGetVerfiyCodeBtn.setText("重发验证码");
				}
				break;
			case 2:
				// 请求获取验证码失败
				String errorMsg = (String) msg.obj;
				ViewUtil.showToast(InvestVerfiyActivity.this, errorMsg);
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * 追加到白名单，检测短信验证码监听器
	 */
	private IListener<WhiteListCheckResponse> whiteListCheckListener = new IListener<WhiteListCheckResponse>(){

		public void onEventMainThread(
				WhiteListCheckResponse response) {
			onMessage(response);
		}

		@Override
		public void onMessage(WhiteListCheckResponse response) {
			getDialog().dismiss();
			if(response.isRequestSuccess()){
					Intent intent = new Intent();
					intent.setClass(InvestVerfiyActivity.this, CompleteSafeUpgrade.class);
					intent.putExtra("jumpTag", mJumpTag);
					startActivity(intent);

			}else{
				String errorMsg = response.getErrorMessage();
				ViewUtil.showToast(InvestVerfiyActivity.this, errorMsg);
			}
		}
	};
	
	/**
	 * 获取短信验证码监听器
	 */
	private IListener<ModifyMobileBankVerCodeResponse> verifyCodeResListener = new IListener<ModifyMobileBankVerCodeResponse>(){

		public void onEventMainThread(
				ModifyMobileBankVerCodeResponse response) {
			onMessage(response);
		}

		@Override
		public void onMessage(ModifyMobileBankVerCodeResponse response) {
			parsePhoneVerifyCodeResponse(response);
		}
		
	};
	

	/**
	 * 解析获取验证码消息
	 * @param message
	 */
	protected void parsePhoneVerifyCodeResponse(ModifyMobileBankVerCodeResponse message) {
		// A failure reaches the user through the handler as what 2 instead of being shown here.
		if (!message.isRequestSuccess()) {
			Message msg = mHandler.obtainMessage();
			msg.what = 2;
			msg.obj = message.getErrorMessage();
			mHandler.sendMessage(msg);
		} else {
			// 设置定时器
			if (timer != null) {
				timer.cancel();
			}
			mHandler.removeMessages(1);
			seconds = 120;
			timer = new Timer();
			timer.scheduleAtFixedRate(new TimerTask() {

				@Override
				public void run() {
					seconds--;
					mHandler.sendEmptyMessage(1);
				}

				
			}, 0, 1000);
			mGetVerfiyCodeBtn.setEnabled(false);
			// WhiteListCheckRequest needs this token, and it is stored only when the code request
			// succeeds.
			phoneToken = message.getPhoneToken();
		}
	}

}
