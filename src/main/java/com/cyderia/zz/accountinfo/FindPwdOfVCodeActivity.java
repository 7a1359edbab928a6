/*
 * Lets a user recover a password by phone. The user enters a mobile number and an image code to
 * request an SMS code, then submits the SMS code, after which the screen hands off to the
 * password-change screen. Both steps send a FindPwdOfVCodeRequest through MessageCenter and share
 * one response listener, which tells them apart by whether the response carries a phone verify
 * value. A Timer counting down seconds drives the resend button through mHandler on the main
 * thread. destroy_2 stops that timer and unregisters the listener, both on hand-off and on
 * destroy.
 */
package com.cyderia.zz.accountinfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.soltafen.dc.deviceagent.MobclickAgent;

import com.cyderia.material.views.ButtonFlat;
import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.commutils.BPUtil;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.FindPwdOfVCodeRequest;
import com.cyderia.zz.message.http.FindPwdOfVCodeResponse;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToFindPwdMessage;
import com.cyderia.zz.message.jump.JumpToModifyPwdMessage;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.state.Login;
import com.evveria.app.R;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 通过手机验证码找回密码的activity
 */
public class FindPwdOfVCodeActivity extends BaseActivity<BaseViewHolder> implements View.OnClickListener {

	protected static final String TAG = "FindPwdOfVCodeActivity";

	private NavigationBar navTitle = null;
	private TextView getVerifyCodeBtn = null;
	private EditText new_mobile = null;
	private EditText verifyCodeEdit = null;
	private Button submitBtn = null;

	/**
	 * Countdown length in seconds, 120; it is reset to this whenever the timer stops.
	 */
	private int seconds = 60 * 2;
	private Timer timer = null;
	private String verifyCode = null;
	private String newPhone = null;

	private View backViewBtn = null;
	private EditText regist_imgcode;
	private ImageView reg_vcode_img;
	private BPUtil mBPUtil;
	/**
	 * Fixed for each activity instance; the same key is given to BPUtil for the image and sent
	 * with the typed image code in each SMS code request.
	 */
	private final String randomKey = System.currentTimeMillis() + "";
	private ButtonFlat no_sms;
	private String imageCode;

	public String getRandomKey() {
		return randomKey;
	}

	public String getImageCode() {
		return imageCode;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vcode_find_pwd);
		registerSmsReceiver();
		initUI();
	}

	void initImageCode() {
		regist_imgcode = (EditText) findViewById(R.id.regist_imgcode);
		reg_vcode_img = (ImageView) findViewById(R.id.reg_vcode_img);
		mBPUtil = new BPUtil(this, reg_vcode_img, randomKey);
		mBPUtil.show();
	}

	/**
	 * Stores the trimmed, lower-cased input in imageCode as a side effect, so getImageCode returns
	 * the value from the last check; returns false when CommonUtils.isNull rejects it.
	 */
	public boolean checkImagecode() {
		imageCode = regist_imgcode.getText().toString().trim().toLowerCase();
		return CommonUtils.isNull(imageCode) ? false : true;
	}

	private void initUI() {
		navTitle = ViewUtil.initActionBar(FindPwdOfVCodeActivity.this,"");
		navTitle.setTitle(R.string.find_login_pwd);
		backViewBtn = navTitle.addLeftBackView();
		getVerifyCodeBtn = (TextView) findViewById(R.id.get_verify_code_btn);
		new_mobile = (EditText) findViewById(R.id.new_mobile);
		verifyCodeEdit = (EditText) findViewById(R.id.verify_code_edit);
		submitBtn = (Button) findViewById(R.id.submit);
		no_sms = (ButtonFlat) findViewById(R.id.no_sms);

		getVerifyCodeBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		backViewBtn.setOnClickListener(this);
		no_sms.setOnClickListener(this);
		mViewHolder = new MyViewHolder(this);

		initImageCode();
	}

	class MyViewHolder extends BaseViewHolder {
		public MyViewHolder(BaseActivity<? extends BaseViewHolder> activity) {
			super(activity);
		}

		@Override
		protected void onActivityDestorying() {

		}
	}

	@Override
	protected void setVerifyCode(String vCode) {
		// The field is null until initUI runs, and the SMS receiver is registered before that in
		// onCreate.
		if (verifyCodeEdit != null) {
			verifyCodeEdit.setText(vCode);
		}
	}

	@Override
	public void onClick(View v) {
		// The back view comes from the navigation bar, so it is matched by reference before the id
		// switch.
		if (v == backViewBtn) {
			finish();
			return;
		}

		switch (v.getId()) {
		case R.id.submit:
			doSubmit();
			break;

		case R.id.get_verify_code_btn:
			newPhone = new_mobile.getText().toString();
			if (newPhone == null || newPhone.length() == 0) {
				mViewHolder.showMsg("请输入手机号");
			} else {
				newPhone = newPhone.trim();
				if (!CommonUtils.isMobileNO(newPhone))
					mViewHolder.showMsg("请输入正确的手机号");
				else if (!checkImagecode()) {
					mViewHolder.showMsg("请输入图片验证码");
				} else {
					// Shown once a code has been requested, giving the user a hint to use when no
					// SMS arrives.
					no_sms.setVisibility(View.VISIBLE);
					FindPwdOfVCodeRequest request = new FindPwdOfVCodeRequest(newPhone);
					request.setImageCode(imageCode, getRandomKey());
					MessageCenter.getInstance().sendMessage(request);
				}
			}
			break;
		case R.id.no_sms:
			mViewHolder.showMsg(getResources().getString(R.string.no_sms_hint));
			break;
		}
	}

	private void doSubmit() {
		newPhone = new_mobile.getText().toString();
		if (newPhone == null || newPhone.length() == 0) {
			mViewHolder.showMsg("请输入手机号");
			return;
		} else {
			newPhone = newPhone.trim();
			if (!CommonUtils.isMobileNO(newPhone)) {
				mViewHolder.showMsg("请输入正确的手机号");
				return;
			} else if (!checkImagecode()) {
				mViewHolder.showMsg("请输入图片验证码");
				return;
			}
		}

		// The number and image code are checked the same way as in the request step, though only
		// the phone number and SMS code go into this request.
		verifyCode = verifyCodeEdit.getText().toString();
		if (verifyCode == null || verifyCode.length() == 0) {
			mViewHolder.showMsg("请输入短信验证码");
		} else {
			verifyCode = verifyCode.trim();

			progressdialog.show();

			FindPwdOfVCodeRequest codeRequest = new FindPwdOfVCodeRequest(newPhone);
			codeRequest.setPhoneVerify(verifyCode);
			MessageCenter.getInstance().sendMessage(codeRequest);

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("userid", String.valueOf((Login.getInstance().getUserId())));
			map.put("phonenumber", String.valueOf((newPhone)));
			MobclickAgent.onEvent(this, "dc_retrieve_password", map);
		}

	}

	@Override
	protected void unRegistListener() {
		super.unRegistListener();
		MessageCenter.getInstance().unRegistListener(verifyCodeResListener);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// what 1 is a countdown tick, 2 is an error to show, and 3 is a successful reply to a
			// submit, which moves on to the next screen.
			if (msg.what == 1) {
				// With seconds starting at 120 and the first tick at delay 0, the button first
				// reads 119. The tick that brings seconds to 0 stops the timer, restores 120 and
				// re-enables the button.
				if (seconds > 0) {
					getVerifyCodeBtn.setText("重发验证码" + seconds);
				} else {
					timer.cancel();
					timer = null;
					seconds = 60 * 2;
					getVerifyCodeBtn.setEnabled(true);
					getVerifyCodeBtn.setText("获取验证码");
				}
			} else if (msg.what == 2) {
				progressdialog.dismiss();
				mViewHolder.showMsg((String) msg.obj);
			} else if (msg.what == 3) {// 跳转
				progressdialog.dismiss();
				// Unregisters the listener and clears any countdown before handing off the code
				// and number.
				destroy_2();
				MessageCenter.getInstance().sendMessage(new JumpToModifyPwdMessage(FindPwdOfVCodeActivity.this, 3, verifyCode, newPhone));
			}
		};
	};

	private IListener<FindPwdOfVCodeResponse> verifyCodeResListener = new IListener<FindPwdOfVCodeResponse>() {
		public void onEventMainThread(FindPwdOfVCodeResponse response) {
			onMessage(response);
		}

		@Override
		public void onMessage(FindPwdOfVCodeResponse response) {
			parsePhoneVerifyCodeResponse(response);
		}
	};

	protected void parsePhoneVerifyCodeResponse(FindPwdOfVCodeResponse response) {
		// On failure the error message goes to the main thread through mHandler, and the image
		// code is shown again with mBPUtil.show, the same call initImageCode uses.
		if (!response.isRequestSuccess()) {
			android.os.Message msg = mHandler.obtainMessage();
			msg.what = 2;
			msg.obj = response.getErrorMessage();
			mHandler.sendMessage(msg);
			mBPUtil.show();
		} else {
			// A non-empty phone verify value marks the reply to a submit; otherwise the reply is
			// to a code request and starts the resend countdown.
			if (response.getPhoneVerify() != null && !"".equals(response.getPhoneVerify())) {// 跳转
				mHandler.sendEmptyMessage(3);
			} else {
				// Cancels any earlier countdown so two timers never decrement seconds together;
				// seconds is not reset here, so a repeated request continues from the current
				// count.
				if (timer != null) {
					timer.cancel();
				}
				timer = new Timer();
				timer.scheduleAtFixedRate(new TimerTask() {
					public void run() {
						seconds--;
						mHandler.sendEmptyMessage(1);
					}
				}, 0, 1000);

				getVerifyCodeBtn.setEnabled(false);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroy_2();
		unregisterReceiver(mSmsMessagReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered on every resume, but only if absent, so returning to the screen does not add
		// it twice.
		if (!MessageCenter.getInstance().isRegistered(verifyCodeResListener)) {
			MessageCenter.getInstance().registListener(verifyCodeResListener);
		}
	}

	private void destroy_2() {
		unRegistListener();
		if (timer != null) {
			timer.cancel();
			timer = null;
			seconds = 60 * 2;

			getVerifyCodeBtn.setEnabled(true);
			getVerifyCodeBtn.setText("获取验证码");
		}
	}

	/**
	 * Static so it can be registered through regist before any instance exists; it opens this
	 * activity when it receives a jump message.
	 */
	private static final IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {
		public final void onEvent(JumpToFindPwdMessage msg) {
			onMessage(msg);
		}

		public void onMessage(JumpMessage message) {
			message.jumpToActivity(FindPwdOfVCodeActivity.class);
		};
	};

	public static final void regist() {
		MessageCenter.getInstance().registListener(JumpListener);
	}

	/**
	 * A result for request code 0 closes this screen as well.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			finish();
		}
	}

}
