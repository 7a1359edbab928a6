/*
 * Lets the user change the bound mobile number. The code from the old phone arrives as an intent
 * extra, and the user types a new number, an image captcha and an SMS code for the new phone. Both
 * the send-code button and submit send a PhoneVerifyCodeRequest through MessageCenter. Replies
 * reach parsePhoneVerifyCodeResponse through verifyCodeResListener and are turned into mHandler
 * messages: 1 for a countdown tick, 2 for success and 3 for an error. Confirming the success
 * dialog (code 1) sends a jump message to the account info screen.
 */
package com.cyderia.zz.accountinfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.soltafen.dc.deviceagent.MobclickAgent;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.commutils.BPUtil;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.PhoneVerifyCodeRequest;
import com.cyderia.zz.message.http.PhoneVerifyCodeResponse;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToAccountInfoMessage;
import com.cyderia.zz.message.jump.JumpToModifyMobileMessage;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.state.Login;
import com.evveria.app.R;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 修改手机号码
 */
public class ModifyMobileActivity extends BaseActivity<BaseViewHolder>
		implements View.OnClickListener, BaseViewHolder.OnMsgConfirmedListener {

	/**
	 * Static listener that regist() adds to MessageCenter. Each JumpMessage passed to onMessage
	 * opens this activity, and onEvent just forwards to onMessage.
	 */
	private static final IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {
		public final void onEvent(JumpToModifyMobileMessage msg) {
			onMessage(msg);
		}
		@Override
		public void onMessage(JumpMessage message) {
			message.jumpToActivity(ModifyMobileActivity.class);
		}
	};
	private NavigationBar nav_title = null;
	private EditText newMobileEdit = null;
	private EditText verifyCodeEdit = null;
	private EditText regist_imgcode;
	private TextView getVerifyCodeBtn = null;
	private Button submitBtn = null;
	/**
	 * Seconds left before a code can be resent. It is set back to 120 whenever the countdown ends
	 * or restarts.
	 */
	private int seconds = 120;
	/**
	 * Non-null only while a countdown runs; mHandler drops tick messages while it is null.
	 */
	private Timer timer = null;
	// 验证旧手机的验证码
	private String verifyCode = null;
	// 新手机的手机号
	private String newPhone = null;

	private View backViewBtn = null;

	private String imageCode;
	private ImageView reg_vcode_img;
	private BPUtil mBPUtil;

	public String getRandomKey() {
		return randomKey;
	}

	/**
	 * Timestamp string fixed when the activity is created. BPUtil gets it for the captcha image,
	 * and the send-code request carries it with the typed answer, so both use the same key.
	 */
	private final String randomKey = System.currentTimeMillis() + "";
	
	public String getImageCode() {
		return imageCode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_mobile);

		// The old phone's code, later sent as oldPhoneVerify on submit; it is null if the extra is
		// missing.
		verifyCode = getIntent().getStringExtra("verifyCode");
		registerSmsReceiver();
		initUI();
	}


	/**
	 * 初始化图片验证码
	 */
	void initImageCode(){
		
		regist_imgcode =( EditText) findViewById(R.id.regist_imgcode);
		reg_vcode_img =( ImageView) findViewById(R.id.reg_vcode_img);

		mBPUtil = new BPUtil(this, reg_vcode_img, randomKey);
		mBPUtil.show();
	}
	
	public boolean checkImagecode() {
		// Trimmed and lower-cased, then stored so getImageCode returns it. The result is false
		// only when CommonUtils.isNull rejects the text.
		imageCode = regist_imgcode.getText().toString().trim().toLowerCase();

		if(CommonUtils.isNull(imageCode))
			return false;
		
		return true;
	}
	/**
	 * 初始化控件
	 */
	private void initUI() {

		nav_title = ViewUtil.initActionBar(this, "");
		nav_title.setTitle(R.string.account_modify_mobile);
		backViewBtn = nav_title.addLeftBackView();

		getVerifyCodeBtn = (TextView) findViewById(R.id.get_verify_code_btn);
		newMobileEdit = (EditText) findViewById(R.id.new_mobile_edit);
		verifyCodeEdit = (EditText) findViewById(R.id.verify_code_edit);
		submitBtn = (Button) findViewById(R.id.submit);
		getVerifyCodeBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		backViewBtn.setOnClickListener(this);
		// Must be assigned before any click, because every validation branch reports through
		// mViewHolder.showMsg.
		mViewHolder = new MyViewHolder(this);
		
		// Runs after setContentView in onCreate, since it looks up the captcha views.
		initImageCode();
	}

	@Override
	public void onClick(View v) {
		// The back view is matched by reference before the switch on view ids.
		if (v == backViewBtn) {
			finish();
		} else {
			switch (v.getId()) {

			case R.id.get_verify_code_btn:
				
				// Checks run in order (empty, format, captcha). The first failure shows its
				// message, and break leaves the switch without sending anything.
				newPhone =newMobileEdit.getText().toString();
				if (newPhone == null || newPhone.length() == 0) {
					mViewHolder.showMsg("请输入新手机号");
					break;
				}
				else if (!CommonUtils.isMobileNO(newPhone)) {
					mViewHolder.showMsg("请输入正确的手机号");
					break;
				}
				else if (!checkImagecode()) {
					mViewHolder.showMsg("请输入图片验证码");
					break;
				}
				
				// The first argument is null, so this is a plain send-code request for newPhone. A
				// successful reply without phoneVerify starts the countdown.
				PhoneVerifyCodeRequest request =new PhoneVerifyCodeRequest(null,newPhone);
				request.setImageCode(getImageCode(), getRandomKey());
				MessageCenter.getInstance().sendMessage(request);

				break;

			case R.id.submit:
				doSubmit();
				break;
			}
		}
	}

	/**
	 * 触发提交事件
	 */
	private void doSubmit() {
		// 设置新的手机号
		newPhone = newMobileEdit.getText().toString();
		if (newPhone == null || newPhone.length() == 0) {
			mViewHolder.showMsg("请输入新的手机号");
			return;
		} else if (!CommonUtils.isMobileNO(newPhone)) {
			mViewHolder.showMsg("请输入正确的手机号");
			return;
		}
		else if (!checkImagecode()) {
			mViewHolder.showMsg("请输入图片验证码");
			return;
		}
		String newVerifyCode = verifyCodeEdit.getText().toString();

		if (newVerifyCode == null || newVerifyCode.length() == 0) {
			mViewHolder.showMsg("请输入验证码");
			return;
		}
		// Trimmed only after the emptiness check.
		newVerifyCode = newVerifyCode.trim();
		 // dc统计部分
		HashMap<String,String> hashMap = new HashMap<String,String>();
        // Analytics event that records the user id, both phone numbers and both codes.
        hashMap.put("userid", String.valueOf(Login.getInstance().getUserId()));
		hashMap.put("certificated_phonenumber", Login.getInstance().getMobile());
		hashMap.put("certificated_ message_code", verifyCode );
        hashMap.put("modified_phonenumber",newPhone );
		hashMap.put("modified_ message_code",newVerifyCode);
		MobclickAgent.onEvent(this, "dc_modify_mobilephone",hashMap);
		
		// The "updatePhone1" request carries the new number and both codes. The progress dialog
		// shown below is dismissed by mHandler on message 2 or 3.
		PhoneVerifyCodeRequest verifyCodeRequest = new PhoneVerifyCodeRequest(
				"updatePhone1");
		verifyCodeRequest.setNewPhone(newPhone);
		verifyCodeRequest.setOldPhoneVerify(verifyCode);
		verifyCodeRequest.setNewPhoneVerify(newVerifyCode);
		progressdialog.show();
		MessageCenter.getInstance().sendMessage(verifyCodeRequest);
	}

	class MyViewHolder extends BaseViewHolder {
		public MyViewHolder(BaseActivity<? extends BaseViewHolder> activity) {
			super(activity);
		}

		@Override
		protected void onActivityDestorying() {

		}
	}

	/**
	 * 手机验证码处理
	 * */
	protected void parsePhoneVerifyCodeResponse(PhoneVerifyCodeResponse response) {
		// A failed reply shows the error through message 3 and calls mBPUtil.show() again, as
		// initImageCode does, so a new captcha must be entered.
		if (!response.isRequestSuccess()) {
			Message msg = mHandler.obtainMessage();
			msg.what = 3;
			msg.obj = response.getErrorMessage();
			mHandler.sendMessage(msg);
			mBPUtil.show();
		} else if (response.getPhoneVerify() != null
				&& !"".equals(response.getPhoneVerify())) {
			// 修改手机号成功
			Message msg = mHandler.obtainMessage();
			// A non-empty phoneVerify marks a finished number change rather than a sent code.
			msg.what = 2;
			msg.obj = "修改成功";
			mHandler.sendMessage(msg);
		} else {
			// 验证码已发送，开始重发倒计时

			if (timer != null) {
				// A countdown that is already running is cancelled and reset, so a resend starts
				// again from 120.
				timer.cancel();
				seconds = 120;
			}
			timer = new Timer();
			// The task runs on the timer thread, so it only posts message 1, and the counter and
			// the UI are handled on the handler thread. With a zero delay the first tick fires at
			// once and shows 119; the 120th tick reaches 0 and ends the countdown.
			timer.scheduleAtFixedRate(new TimerTask() {

				@Override
				public void run() {
					mHandler.sendEmptyMessage(1);
				}
			}, 0, 1000);
			// Stays disabled until mHandler counts down to 0.
			getVerifyCodeBtn.setEnabled(false);

		}
	}

	/**
	 * 更新UI提示
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			if (msg.what == 1) {
				// Ticks queued before the timer was cancelled can still arrive; the null check
				// turns them into no-ops.
				if (timer == null) {
					return;
				}
				seconds--;
				if (seconds > 0) {
					getVerifyCodeBtn.setText(seconds + "秒后重发");
				} else {
					timer.cancel();
					timer = null;
					seconds = 120;
					getVerifyCodeBtn.setEnabled(true);
					getVerifyCodeBtn.setText("重发验证码");
				}
			} else if (msg.what == 2) {
				progressdialog.dismiss();
				// Code 1 ties the dialog to onConfirm, which then leaves for account info.
				alertCancelableMsgByCode(  (String) msg.obj, 1);
			} else if (msg.what == 3) {
				progressdialog.dismiss();
				mViewHolder.showMsg((String) msg.obj);
			}
		};
	};

	@Override
	public void onConfirm(int msgCode) {
		// Only code 1, from the success dialog, triggers navigation.
		if (msgCode == 1) {
			MessageCenter.getInstance().sendMessage(new JumpToAccountInfoMessage(this));
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes verifyCodeResListener on top of the base class listeners.
		unRegistListener();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		unregisterReceiver(mSmsMessagReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The check stops the listener from being added twice when the activity resumes again.
		if (!MessageCenter.getInstance().isRegistered(
				verifyCodeResListener)) {
			MessageCenter.getInstance().registListener(
					verifyCodeResListener);
		}
	}

	@Override
	protected void unRegistListener() {
		super.unRegistListener();
		MessageCenter.getInstance().unRegistListener(
				verifyCodeResListener);
	}
	
	
	/**
	 * Must be called before a jump message can open this screen.
	 */
	public static final void regist() {
		MessageCenter.getInstance().registListener(JumpListener);
	}
	/** 获取手机验证码返回消息处理 */
	private IListener<PhoneVerifyCodeResponse> verifyCodeResListener = new IListener<PhoneVerifyCodeResponse>() {

		public void onEventMainThread(PhoneVerifyCodeResponse response) {
			onMessage(response);
		}

		@Override
		public void onMessage(PhoneVerifyCodeResponse response) {
			parsePhoneVerifyCodeResponse(response);
		}
	};
	@Override
	protected void setVerifyCode(String vCode) {
		// Fills the SMS code field. The null guard covers calls made before initUI assigns
		// verifyCodeEdit.
		if(verifyCodeEdit != null){
			verifyCodeEdit.setText(vCode);
		}
	}
}
