/*
 * Lets the user change their bound mobile number by proving who they are with an ID number, a bank
 * card number and the payment password. onCreate builds the view holder, registers a response
 * listener and reads the user's card info from the intent. A text watcher keeps submit enabled
 * only while the password field holds at least six characters. On submit the inputs are checked in
 * order, copied into a ByPwdBean and sent as a ModifyMobileByPwdRequest through MessageCenter. The
 * response listener dismisses the progress dialog and posts a handler message that either shows
 * the error or moves on to the mobile-editing screen.
 */
package com.cyderia.zz.accountinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.soltafen.dc.deviceagent.MobclickAgent;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.bean.modifymobile.ByPwdBean;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.ModifyMobileByPwdRequest;
import com.cyderia.zz.message.http.ModifyMobileByPwdResponse;
import com.cyderia.zz.message.http.UserBankcardInfoResponse;
import com.cyderia.zz.message.jump.JumpToModifyMobileMessage;
import com.cyderia.zz.message.jump.JumpToVerifyCodeMessage;
import com.cyderia.zz.state.Login;
import com.evveria.app.R;

import java.util.HashMap;

public class ModifyMobileByPwdActivity extends
		BaseActivity<ModifyMobileByPwdViewHolder> implements View.OnClickListener {

	private static final int MIN_PASSWORD_LEN = 6;
	/**
	 * Reused request payload; updateBean overwrites its three fields just before each send.
	 */
	private ByPwdBean bean = null;
	private String verifyCode = null;
	/**
	 * Card info passed in by the caller and forwarded unchanged to the forgotten-password flow.
	 */
	private UserBankcardInfoResponse userResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mViewHolder = new ModifyMobileByPwdViewHolder(this);
		// Registered here and unregistered in onDestroy, so responses reach this listener only
		// while the activity exists.
		MessageCenter.getInstance().registListener(mByPwdListener);
		initData();
	}

	private void initData() {
		userResponse = (UserBankcardInfoResponse) getIntent()
				.getSerializableExtra("userResponse");
		// The trimmed card number needs at least four characters or substring throws; for example
		// 6222001234 gives a hint naming 1234.
		String cardno = userResponse.getCardNo().trim();
		mViewHolder.getCardno_edit().setHint(
				"尾号为"+cardno.substring(cardno.length() - 4) + "的银行卡号");
		
		bean = new ByPwdBean();
		mViewHolder.getPaypwd_edit().addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Re-evaluated on every edit, so the button tracks the current length, while
				// doSubmit still performs the stricter checks.
				mViewHolder.getSubmit().setEnabled(isPayPwdValid());
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == mViewHolder.getForget_paypwd()) {

			Intent intent = new Intent(this,
					ModifyMobileByFourElementActivity_1.class);
			intent.putExtra("userResponse", userResponse);
			startActivity(intent);

		} else if (v == mViewHolder.getSubmit()) {

			doSubmit();
		}
	}

	/**
	 * Spaces are stripped because the view holder reformats this field into blank-separated groups
	 * when it loses focus.
	 */
	String getCardNo() {
		return mViewHolder.getCardno_edit().getText().toString().trim()
				.replaceAll(" ", "");
	}

	String getIdNo() {
		return mViewHolder.getIdno_edit().getText().toString().trim()
				.replaceAll(" ", "");
	}

	String getPayPwd() {
		return mViewHolder.getPaypwd_edit().getText().toString().trim()
				.replaceAll(" ", "");
	}

	private boolean isIdNo() {
		// checkIdNo returns null for an acceptable ID and an error text otherwise, and that text
		// is shown to the user.
		String res = CommonUtils.checkIdNo(mViewHolder.getIdno_edit().getText()
				.toString());
		boolean value = true;
		if (res != null) {
			value = false;
			mViewHolder.showMsg(res);
		}
		return value;
	}

	/**
	 * Checks run in order and stop at the first failure: ID number, card number, non-empty
	 * password, then the six-digit password rule. A password that fails only the last check opens
	 * a dialog whose confirmation is handled in confirm.
	 */
	private void doSubmit() {
		if (isIdNo()) {
			if (!CommonUtils.checkBankCardNo(getCardNo())) {
				mViewHolder.showMsg("请输入正确的银行卡号");
			} else if (TextUtils.isEmpty(getPayPwd())) {
				ViewUtil.showToast(context, "请输入支付密码");

			} else if (!CommonUtils.isSixPassword(getPayPwd())) {
				showMsg(MSG_CODE_PAYPWD_UPDATE, false,
						getResources().getString(R.string.paypwd_hint),
						getResources().getString(R.string.paypwd_btn_ok));
			} else {
				updateBean();
				// Dismissed by the response listener when the reply arrives.
				progressdialog.show();
				MessageCenter.getInstance().sendMessage(
						new ModifyMobileByPwdRequest(bean));
			}
		}
	}

	private void updateBean() {
		bean.cardNo = getCardNo();
		bean.idCard = getIdNo();
		bean.payPwd = getPayPwd();
	}

	@Override
	protected void confirm(int code) {
		super.confirm(code);
		// Reached when the user accepts the dialog raised in doSubmit for a badly formed password,
		// sending them on to a verification-code screen.
		if (code == MSG_CODE_PAYPWD_UPDATE) {
			MessageCenter.getInstance().sendMessage(
					new JumpToVerifyCodeMessage(this, 3));

		}
	}

	boolean isPayPwdValid() {
		String payPwd = mViewHolder.getPaypwd_edit().getText().toString();
		// Counts raw characters including spaces, unlike getPayPwd.
		return payPwd.length() >= MIN_PASSWORD_LEN;
	}

	// what == 1: request failed (obj holds the error message); what == 2: request succeeded
	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			super.handleMessage(msg);

			switch (msg.what) {

			case 1:
				mViewHolder.showMsg((String) msg.obj);
				// A failure is also reported as a dc_input_paypwd analytics event carrying the
				// user id and the response's error text.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("userid", String.valueOf(Login.getInstance().getUserId()));
				map.put("type", "修改手机号");
				map.put("is_fingerprint_pay", "1");
				map.put("issuccess","1");
				map.put("result", (String) msg.obj);
				MobclickAgent.onEvent(ModifyMobileByPwdActivity.this, "dc_input_paypwd", map);
				break;

			case 2:
				HashMap<String, String> map2 = new HashMap<String, String>();
				map2.put("userid", String.valueOf(Login.getInstance().getUserId()));
				map2.put("type", "修改手机号");
				map2.put("is_fingerprint_pay", "1");
				map2.put("issuccess","0");
				map2.put("result",null);
				MobclickAgent.onEvent(ModifyMobileByPwdActivity.this, "dc_input_paypwd", map2);
				// Success continues to the screen where the new mobile number is entered.
				MessageCenter.getInstance().sendMessage(
						new JumpToModifyMobileMessage(
								ModifyMobileByPwdActivity.this, verifyCode));
				break;
			}
		};
	};

	private IListener<ModifyMobileByPwdResponse> mByPwdListener = new IListener<ModifyMobileByPwdResponse>() {

		// Delegates to onMessage so both entry points share one handling path.
		public void onEventMainThread(ModifyMobileByPwdResponse notification) {
			onMessage(notification);
		}

		@Override
		public void onMessage(ModifyMobileByPwdResponse mesage) {

			progressdialog.dismiss();
			parseModifyByPwdResponse(mesage);
		}
	};

	/**
	 * Routes the outcome through mHandler rather than updating views here, so the UI work runs on
	 * the handler's thread.
	 */
	private void parseModifyByPwdResponse(ModifyMobileByPwdResponse msg) {
		if (!msg.isRequestSuccess()) {
			Message message = mHandler.obtainMessage();
			message.what = 1;
			message.obj = msg.getErrorMessage();
			mHandler.sendMessage(message);
		} else {
			mHandler.sendEmptyMessage(2);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		MessageCenter.getInstance().unRegistListener(mByPwdListener);
	}
}
