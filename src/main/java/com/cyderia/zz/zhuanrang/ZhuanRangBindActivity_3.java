/*
 * Final step of the card-binding purchase. It shows the total to pay, the masked ID and card and
 * the bank name, then collects the bank-reserved phone, a 6-digit pay password from a custom
 * keyboard, and the SMS code. Asking for a code must succeed before submitting, because checkInfo
 * needs the phoneToken the SMS response provides. A successful code request also starts a
 * 120-second resend countdown. Submission sends resBean as a bind-card request and opens the
 * success screen on success. Both MessageCenter listeners are registered in onCreate and removed
 * in onDestroy, and the Handler moves timer ticks and SMS errors onto the main thread.
 */
package com.cyderia.zz.zhuanrang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;

import cn.soltafen.dc.deviceagent.MobclickAgent;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.bean.doInvest.BankBean2;
import com.cyderia.zz.bean.zhuanrang.ZhuanRangBindCardResBean;
import com.cyderia.zz.bean.zhuanrang.ZhuanRangDetailBean;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.SendVerCodeMsgRequest;
import com.cyderia.zz.message.http.SendVerCodeMsgResponse;
import com.cyderia.zz.message.http.ZhuanRangBindCardRequest;
import com.cyderia.zz.message.http.ZhuanRangBindCardResponse;
import com.cyderia.zz.message.jump.JumpToWebMessage;
import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.ui.paypwd.PayPwdKeyboard;
import com.evveria.app.R;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ZhuanRangBindActivity_3 extends BaseActivity<ZhuanRangBindViewHolder_3> implements View.OnClickListener {

	private ZhuanRangDetailBean detail;
	private BankBean2 bankInfo;
	private String cardNo;
	private String realName;
	private String idNo;
	private PayPwdKeyboard mPayPwdKeyboard;
	private String phoneToken;
	private String url;
	private ZhuanRangBindCardResBean resBean;
	/**
	 * Countdown in seconds; set back to 120 when it runs out or a new code request restarts it.
	 */
	private int seconds = 120;
	private Timer timer = null;
	/**
	 * what 1 is a countdown tick from the timer thread; what 2 is an SMS request failure whose
	 * error text is in obj.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// The timer fires at once, so the first tick shows 119. After 120 ticks seconds is
				// 0, the timer is cancelled and the button re-enabled for a resend.
				if (seconds > 0) {
					mViewHolder.getGotsms().setText(new StringBuilder(seconds + "").append("秒后重发").toString());
				} else {
					timer.cancel();
					timer = null;
					seconds = 120;
					mViewHolder.getGotsms().setEnabled(true);
					mViewHolder.getGotsms().setText("重发验证码");
				}
				break;
			case 2:
				progressdialog.dismiss();
				alertCancelableMsgByCode((String) msg.obj, 1);
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mViewHolder = new ZhuanRangBindViewHolder_3(this);
		detail = (ZhuanRangDetailBean) getIntent().getSerializableExtra("detail");
		cardNo = (String) getIntent().getSerializableExtra("cardNo");
		bankInfo = (BankBean2) getIntent().getSerializableExtra("bankInfo");
		realName = (String) getIntent().getSerializableExtra("realName");
		idNo = (String) getIntent().getSerializableExtra("idNo");
		MessageCenter.getInstance().registListener(getSmsListener);
		MessageCenter.getInstance().registListener(zhangRangBindCardListener);
		// Binds the pay-password keyboard to its field and scroll view; getPayPassport reads the
		// password from this keyboard, not from the field.
		mPayPwdKeyboard = new PayPwdKeyboard(this, mViewHolder.getPaypassport_edit());
		mPayPwdKeyboard.setScrollView(mViewHolder.getZhuanrang_bind_scroll());
		mViewHolder.getShowpass().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isCheck) {
				// A checked box shows the password and an unchecked one hides it.
				mPayPwdKeyboard.setPwdHide(!isCheck);
			}
		});
		// resBean must exist before checkInfo or an SMS response writes phone, password, code and
		// token into it.
		initResBean();
		initData();
	}

	private void initResBean() {
		resBean = new ZhuanRangBindCardResBean();
		resBean.setRealName(realName);
		resBean.setIdNo(idNo);
		resBean.setCardNo(cardNo);
		// Appending "" turns the code, and the transId below, into strings.
		resBean.setBankCode(bankInfo.getBankCode() + "");
		resBean.setCardTag(ZhuanRangBindCardResBean.CARDTAG_BC);
		resBean.setTransLoanId(detail.getTransLoan().getTransId() + "");
	}

	private void initData() {
		mViewHolder.getCharge_tv().setText(ViewUtil.formatDouble(detail.getTransLoan().getBuyerCharge() + detail.getTransLoan().getAmount()));
		mViewHolder.getRealname_tv().setText(realName);
		// Keeps the first and last four characters, e.g. "6222021234567890" shows
		// "6222*********7890". This needs at least four characters, or substring throws.
		mViewHolder.getIdno_tv().setText(idNo.substring(0, 4) + "*********" + idNo.substring(idNo.length() - 4));
		mViewHolder.getCardno_tv().setText(cardNo.substring(0, 4) + "*********" + cardNo.substring(cardNo.length() - 4));
		mViewHolder.getBankname_tv().setText(bankInfo.getBankName());

	}

	String getPhoneNo() {
		return mViewHolder.getMobile_edit().getText().toString();
	}

	String getPayPassport() {
		return mPayPwdKeyboard.getPayPwd();
	}

	String getPhoneVerify() {
		return mViewHolder.getPhoneverify_edit().getText().toString();
	}

	/**
	 * Checks phone, password, SMS code and then token, stopping at the first failure. Only when
	 * all pass are the entered values copied into resBean.
	 */
	private boolean checkInfo() {
		if (!CommonUtils.isMobileNO(getPhoneNo())) {
			mViewHolder.showMsg("请输入正确的电话号码");
			return false;
		} else if (!CommonUtils.isSixPassword(getPayPassport())) {
			mViewHolder.showMsg("请输入6位纯数字,需与登录密码不同");
			return false;

		} else if (CommonUtils.isNull(getPhoneVerify())) {
			mViewHolder.showMsg("请输入验证码");
			return false;
		} else if (CommonUtils.isNull(phoneToken)) {
			mViewHolder.showMsg("请点击获取验证码");
			return false;
		} else {
			resBean.setPhoneNo(getPhoneNo());
			resBean.setPayPassport(getPayPassport());
			resBean.setPhoneVerify(getPhoneVerify());
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v == mViewHolder.getNext_step()) {
			if (checkInfo()) {
				// Logs an analytics event with the user, identity, card and purchase fields before
				// submitting; the amount is read from the displayed total text.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("userid", String.valueOf(Login.getInstance().getUserId()));
				map.put("name", realName);
				map.put("cardid", idNo);
				map.put("bank_cardid", cardNo);
				map.put("bank_reserved_phone", getPhoneNo());
				map.put("message_code", getPhoneVerify());
				map.put("istrans", "0");
				map.put("loanid", String.valueOf(detail.getLoanId()));
				map.put("loanname", detail.getTitle());
				map.put("amount", mViewHolder.getCharge_tv().getText().toString().trim());
				map.put("couponid", null);
				map.put("coupontype", null);
				map.put("invitation_code", null);
				MobclickAgent.onEvent(this, "dc_card_investor", map);

				// The progress dialog is dismissed by the bind-card listener when the response
				// arrives.
				progressdialog.show();
				MessageCenter.getInstance().sendMessage(new ZhuanRangBindCardRequest(resBean));
			}

		} else if (v == mViewHolder.getGotsms()) {
			if (!CommonUtils.isMobileNO(getPhoneNo())) {
				mViewHolder.showMsg("请输入正确的电话号码");
			} else {
				// Only the phone number is validated before the code request; the other values
				// come from the earlier steps.
				MessageCenter.getInstance().sendMessage(new SendVerCodeMsgRequest(realName, getPhoneNo(), idNo, bankInfo.getBankName(), cardNo));
			}
		} else if (v == mViewHolder.getInvest_check_servicce()) {
			// Opens the page at the configured server address plus "/common/getService" through a
			// web-jump message.
			url = AppConfig.getSerVerIp() + "/common/getService";
			MessageCenter.getInstance().sendMessage(new JumpToWebMessage(this, url));
		} else if (v == mViewHolder.getInvest_check_mobilepay()) {
		}

	}

	private final IListener<SendVerCodeMsgResponse> getSmsListener = new IListener<SendVerCodeMsgResponse>() {

		@Override
		public void onMessage(SendVerCodeMsgResponse msg) {
			parsePhoneVerifyCodeResponse(msg);
		}

		public void onEventMainThread(SendVerCodeMsgResponse msg) {
			onMessage(msg);
		}
	};

	/**
	 * On success the token is stored both in the field and in resBean. Any running timer is
	 * cancelled and seconds reset, so repeated requests never leave two timers ticking. A fresh
	 * 1000 ms timer starts immediately and the button stays disabled until the countdown ends.
	 */
	protected void parsePhoneVerifyCodeResponse(SendVerCodeMsgResponse response) {
		if (!response.isRequestSuccess()) {
			Message msg = mHandler.obtainMessage();
			msg.what = 2;
			msg.obj = response.getErrorMessage();
			mHandler.sendMessage(msg);
		} else {
			phoneToken = response.getmPhoneVerify().getPhoneToken();
			resBean.setPhoneToken(phoneToken);
			if (timer != null) {
				timer.cancel();
				seconds = 120;
			}
			timer = new Timer();
			timer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					// Runs on the timer thread, so view updates go through the Handler.
					seconds--;
					mHandler.sendEmptyMessage(1);
				}
			}, 0, 1000);
			mViewHolder.getGotsms().setEnabled(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageCenter.getInstance().unRegistListener(getSmsListener);
		MessageCenter.getInstance().unRegistListener(zhangRangBindCardListener);
		// Stops the ticks so no Handler message touches views after destruction.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (mPayPwdKeyboard != null) {
			mPayPwdKeyboard.dismiss();
			mPayPwdKeyboard = null;
		}
	}

	private final IListener<ZhuanRangBindCardResponse> zhangRangBindCardListener = new IListener<ZhuanRangBindCardResponse>() {
		public void onEventMainThread(ZhuanRangBindCardResponse msg) {
			onMessage(msg);
		};

		@Override
		public void onMessage(ZhuanRangBindCardResponse msg) {
			// The dialog shown on submit is dismissed before the response is parsed, whatever the
			// outcome.
			progressdialog.dismiss();
			parseResponse(msg);
		}
	};

	private void parseResponse(ZhuanRangBindCardResponse msg) {
		// A null response gets a generic local-error toast instead of being parsed.
		if (msg == null) {
			ViewUtil.showToast(this, R.string.local_unknown);
		} else
		// 成功
		if (msg.isRequestSuccess()) {
			ViewUtil.showToast(this, "受让成功");
			Intent inent = new Intent(this, ZhuanRangSucessActivity.class);
			inent.putExtra("name", detail.getTitle());
			// The success screen receives the title and the transfer amount, not the amount plus
			// charge shown on this screen.
			inent.putExtra("num", String.format(getResources().getString(R.string.inverst_buy_num), detail.getTransLoan().getAmount()));
			startActivity(inent);

		} else {
			mViewHolder.showMsg(msg.getErrorMessage().toString());
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open pay-password keyboard; only a second press leaves the screen.
		if (mPayPwdKeyboard != null && mPayPwdKeyboard.isShowing()) {
			mPayPwdKeyboard.hide();
		} else {
			super.onBackPressed();
		}
	}

}
