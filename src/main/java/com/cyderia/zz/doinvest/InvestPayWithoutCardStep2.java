/*
 * Second step of paying with a card that is not yet bound: it shows the holder, masked ID and card
 * numbers and charge amount from the PayData extra, lets the user pick a bank, request an SMS code
 * and type a pay password, then submits a verify-and-invest request. Requests go out through
 * MessageCenter, and the listeners registered in regListener write results back into the shared
 * PayData or open InvestResultActivity. A Timer counts the resend delay down and posts what codes
 * 1 and 2 to a Handler that relabels the resend button. Confirming needs a phone token that only a
 * successful SMS response supplies.
 */
package com.cyderia.zz.doinvest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.soltafen.dc.deviceagent.MobclickAgent;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseSimpleActivity;
import com.cyderia.zz.bean.doInvest.BankBean2;
import com.cyderia.zz.bean.doInvest.PayData;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.LoanDetail;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.ReverifyAndInvestMsgRequest;
import com.cyderia.zz.message.http.ReverifyAndInvestMsgResponse;
import com.cyderia.zz.message.http.SendVerCodeMsgRequest;
import com.cyderia.zz.message.http.SendVerCodeMsgResponse;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.state.Login;
import com.cyderia.zz.ui.paypwd.PayPwdKeyboard;
import com.evveria.app.R;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class InvestPayWithoutCardStep2 extends BaseSimpleActivity implements View.OnClickListener {
	private LoanDetail mloanDetail;
	protected void regListener() {
		super.regListener();
		// regListener and unRegListener dereference bu, so bu must already exist whenever either
		// runs.
		MessageCenter.getInstance().registListener(bu.getQueryBankListListener());
		MessageCenter.getInstance().registListener(getSmsListener);
		MessageCenter.getInstance().registListener(doPayResponseListener);
	};
	protected void unRegListener() {
		super.unRegListener();
		MessageCenter.getInstance().unRegistListener(bu.getQueryBankListListener());
		MessageCenter.getInstance().unRegistListener(getSmsListener);
		MessageCenter.getInstance().unRegistListener(doPayResponseListener);
	};
	private BankUtil bu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The bank picker callback stores the chosen bank code in the pay input, which the SMS
		// request check later requires, and shows the bank name.
		bu=new BankUtil(this){

			@Override
			public void click(BankBean2 bd) {
				payData.getPuyInput().setBankCode(bd.getBankCode()+"");
				pay_bankname.setText(bd.getBankName());
			}
		};
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_bindcard);
		// payData must be read before initView, because initView fills every field from
		// payData.getPuyInput().
		payData = (PayData)getIntent().getSerializableExtra("data");
		mloanDetail=payData.getLoandetail();
		initView();
		// Case 1 shows the remaining seconds on the resend button, and case 2 re-enables it once
		// the countdown has run out.
		mHander=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch(msg.what){
				case 1:
					pay_gotsms.setText(new StringBuilder(String.valueOf(seconds)).append("秒后重发").toString());
					break;
				case 2:
					pay_gotsms.setEnabled(true);
					pay_gotsms.setText("重发验证码");
					break;

				}
			}
		};
	}
	protected void initView() {
		super.initView();
		NavigationBar ab = ViewUtil.initActionBar(this,"绑定银行卡");
		ab.addLeftBackView();
		ab.setTitle("绑定银行卡");
		pay_gotsms=(TextView)findViewById(R.id.pay_gotsms);
		pay_gotsms.setOnClickListener(this);
		pay_cardhoder=(TextView)findViewById(R.id.pay_cardhoder);
		pay_idcard=(TextView)findViewById(R.id.pay_idcard);
		pay_chargenum=(TextView)findViewById(R.id.pay_chargenum);
		pay_mobile=(EditText)findViewById(R.id.pay_mobile);
		pay_vcode=(EditText)findViewById(R.id.pay_vcode);
		pay_bankname=(TextView)findViewById(R.id.pay_bankname);
		pay_bankname.setOnClickListener(this);
		pay_cardno=(TextView)findViewById(R.id.pay_cardno);
		pay_cardno.setText(payData.getPuyInput().getCardNo());
		findViewById(R.id.do_next).setOnClickListener(this);
		pay_cardhoder.setText(payData.getPuyInput().getRealName());//实名
		// Card numbers are masked to their first six and last four digits, so 1234567890123456
		// becomes 123456******3456; a number shorter than ten characters makes substring throw.
		String cardno=payData.getPuyInput().getCardNo();
		// 填入卡号
		pay_cardno.setText(cardno.substring(0, 6)+"******"+cardno.substring(cardno.length()-4));
		String idcard=payData.getPuyInput().getIdNo();
		// The ID keeps only its first and last characters around a fixed run of asterisks, so an
		// empty ID makes subSequence throw.
		pay_idcard.setText((idcard.subSequence(0, 1))+"*******************"+idcard.substring(idcard.length()-1,idcard.length()));
		pay_chargenum.setText(payData.getPuyInput().getChargeAmount());
		/****密码键盘***/
		pay_pass = (EditText) findViewById(R.id.pay_pass);
		scroller =(ScrollView) findViewById(R.id.scroller);
		mPayPwdKeyboard = new PayPwdKeyboard(this, pay_pass);
		mPayPwdKeyboard.setScrollView(scroller);
		CheckBox showpass=(CheckBox) findViewById(R.id.showpass);
		showpass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// A checked box means the password should be visible, so the keyboard hides it
				// only when unchecked.
				mPayPwdKeyboard.setPwdHide(!isChecked);
			}
		});
	}
	private TextView pay_cardhoder,pay_idcard,pay_chargenum,pay_bankname,pay_cardno;
	private EditText pay_mobile,pay_vcode;
	private TextView pay_gotsms;
	private PayData payData;
	private EditText pay_pass;
	private ScrollView scroller;
	/**
	 * Shows a toast and returns false when the entered password is shorter than MIN_PASSWORD_LEN;
	 * five digits fail and six pass.
	 */
	boolean isPayPwdValidWithToast() {
		boolean result = true;
		int passwordLen = mPayPwdKeyboard.getPayPwd().length();
		if (passwordLen < MIN_PASSWORD_LEN) {
			ViewUtil.showToast(this, R.string.invest_intputpwd_msg);
			result = false;
		}
		return result;
	}
	private int MIN_PASSWORD_LEN = 6;
	private PayPwdKeyboard mPayPwdKeyboard;
	/**
	 * Shared by the SMS listener, which replaces it on each successful request, and onDestroy,
	 * which cancels it.
	 */
	private Timer timer=null;
	/**
	 * Seconds left before another code can be requested; it is reset to 120 after each countdown
	 * ends or restarts.
	 */
	private int seconds = 120;
	private final IListener<SendVerCodeMsgResponse> getSmsListener=new IListener<SendVerCodeMsgResponse>() {
		public void onEventMainThread(SendVerCodeMsgResponse msg){
			this.onMessage(msg);
		}
		private Timer t;
		@Override
		public void onMessage(SendVerCodeMsgResponse msg){
			getDialog().cancel();
			if(msg.isRequestSuccess()){
				payData.getPuyInput().setPhoneToken(msg.getmPhoneVerify().getPhoneToken());
				payData.getPuyInput().setCustId(msg.getmPhoneVerify().getCustId());
				payData.getPuyInput().setMerOrderId(msg.getmPhoneVerify().getMerOrderId());
				// A new successful request cancels a running countdown and restarts it from 120.
				if(timer!=null){
					timer.cancel();
					seconds=120;
				}
				t=timer=new Timer();
				// The first tick runs at once, so the button shows 119 first, counts down to 0,
				// and on the next tick (seconds -1) the timer stops, message 2 re-enables the
				// button and seconds is reset.
				t.scheduleAtFixedRate(new TimerTask() {
					@Override
					public void run() {
						seconds--;
						if(seconds>=0){
							getHandler().sendEmptyMessage(1);
						}else{
							t.cancel();
							getHandler().sendEmptyMessage(2);
							seconds=120;
						}
					}
				}, 0, 1000);
				pay_gotsms.setEnabled(false);
			}else{
				ViewUtil.showToast(context, msg.getErrorMessage());
			}

		}
	};
	/**
	 * 确认支付的提交结果响应	 
	 */
	private final IListener<ReverifyAndInvestMsgResponse> doPayResponseListener = new IListener<ReverifyAndInvestMsgResponse>() {
		public void onEventMainThread(ReverifyAndInvestMsgResponse loanInfoHttpResponseMessage){
			this.onMessage(loanInfoHttpResponseMessage);
		}
		@Override
		public void onMessage(ReverifyAndInvestMsgResponse loanInfoHttpResponseMessage) {
			// Only responses tagged with this class name, the tag both confirm requests carry, are
			// handled, so responses meant for other screens leave this screen's dialog open.
			if (InvestPayWithoutCardStep2.class.getName().equals(loanInfoHttpResponseMessage.getTag())) {
				getDialog().cancel();
				if (loanInfoHttpResponseMessage.isRequestSuccess()) {
					Intent intent = new Intent();
					// The invest amount must be a plain integer string, or parseLong throws.
					intent.putExtra("mInvestNum", Long.parseLong(payData.getPuyInput().getInvestAmount()));
					intent.putExtra("mLoanDetail", mloanDetail);
					intent.putExtra("conponList", loanInfoHttpResponseMessage.getConponList());
					intent.putExtra("thirdList", loanInfoHttpResponseMessage.getThirdConponList());
					intent.putExtra("investId", loanInfoHttpResponseMessage.getInvestId());
					intent.setClass(context, InvestResultActivity.class);
					context.startActivity(intent);
				} else {
					ViewUtil.showToast(context, loanInfoHttpResponseMessage.getErrorMessage());
				}
			}
		};
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_bankname:
		    // Opens the bank list; the chosen bank arrives through the click callback built in
		    // onCreate.
		    bu.init();
			break;
		case R.id.pay_gotsms:
			// A code is requested only after the phone number is valid and a bank is chosen; the
			// request sends the displayed bank name, not the code.
			if(!CommonUtils.isMobileNO(pay_mobile.getText().toString().trim())){
				ViewUtil.showToast(this, "请输入正确的手机号码");
				return;
			}
			if(CommonUtils.isNull(payData.getPuyInput().getBankCode())){
				ViewUtil.showToast(this, "请选择银行");
				return;
			}
			getDialog().show();
			payData.getPuyInput().setPhoneNo(pay_mobile.getText().toString().trim());
			MessageCenter.getInstance().sendMessage(
					new SendVerCodeMsgRequest(payData.getPuyInput().getRealName(),
							payData.getPuyInput().getPhoneNo(), payData.getPuyInput().getIdNo(),
							pay_bankname.getText().toString().trim(),payData.getPuyInput().getCardNo()
							));
			break;
		case R.id.do_next:
			// The checks run in order (phone, SMS code, then phone token) and stop at the first
			// failure with its own toast.
			if(!CommonUtils.isMobileNO(pay_mobile.getText().toString().trim())){
				ViewUtil.showToast(this, "请输入正确的手机号码");
				return;
			}
			if(CommonUtils.isNull(pay_vcode.getText().toString().trim())){
				ViewUtil.showToast(this, "请输入短信验证码");
				return;
			}
			if(CommonUtils.isNull(payData.getPuyInput().getPhoneToken())){
				ViewUtil.showToast(this, "请先获取短信验证码");
				return;
			}
			payData.getPuyInput().setPhoneNo(pay_mobile.getText().toString().trim());
			payData.getPuyInput().setPhoneVerify(pay_vcode.getText().toString().trim());
			// The analytics event is logged before the password check, so it fires even when the
			// password turns out too short.
			HashMap<String, String> map=new HashMap<String, String>();
			map.put("userid", String.valueOf(Login.getInstance().getUserId()));
			map.put("name", pay_cardhoder.getText().toString().trim());
			map.put("cardid", pay_idcard.getText().toString().trim());
			map.put("bank_cardid", pay_cardno.getText().toString().trim());
			map.put("bank_reserved_phone", pay_mobile.getText().toString().trim());
			map.put("message_code", pay_vcode.getText().toString().trim());
			map.put("istrans", "1");
			map.put("loanid", String.valueOf(mloanDetail.getLoanId()));
			map.put("loanname", mloanDetail.getPromoName());
			map.put("amount", pay_chargenum.getText().toString().trim());
			map.put("couponid", mloanDetail.getId());
			map.put("coupontype", mloanDetail.getCouponModelTypeId());
			map.put("invitation_code", null);
			MobclickAgent.onEvent(this, "dc_card_investor",map);
			if(isPayPwdValidWithToast()){
				getDialog().show();
				payData.getPuyInput().setPayPassword(mPayPwdKeyboard.getPayPwd());
				//分直接绑卡，绑卡再投标两种流程
				if(payData.getToWhere().equals("bind")){
					MessageCenter.getInstance().sendMessage(new ReverifyAndInvestMsgRequest(payData,"/invest/verifyAndInvest",InvestPayWithoutCardStep2.class.getName()));//绑卡
				}else{
					MessageCenter.getInstance().sendMessage(new ReverifyAndInvestMsgRequest(payData,"/invest/reverifyAndInvest",InvestPayWithoutCardStep2.class.getName()));
				}
			}
			break;
		default:
			break;
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops further ticks from posting to the handler after the screen is gone.
		if(timer!=null){
			timer.cancel();
		}
	}
	@Override
	public void onBackPressed() {
		// Back first closes an open password keyboard, and only a second press leaves the screen.
		if (mPayPwdKeyboard != null && mPayPwdKeyboard.isShowing()) {
			mPayPwdKeyboard.hide();
		} else {
			super.onBackPressed();
		}
	}
	
}
