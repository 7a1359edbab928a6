/*
 * Withdrawal screen. It shows the bank name, card number and withdrawable balance, checks an
 * entered amount, then asks for a six-digit pay password in a dialog before sending DoCashRequest
 * through MessageCenter. The bank data comes either from Intent extras or, when the "bankName"
 * extra is missing, from a CashDataRequest round trip. The CheckAuthResponse decides whether the
 * bank-area selector appears, and the province and city picked through AreaInfoUtil travel with
 * the cash request. Two tab buttons switch between the withdrawal form and a record list fed by
 * TixianRecordViewAdapter. Listeners registered in onCreate are removed in unRegistListener, and
 * the static JumpListener installed by regist() opens this activity on JumpToAccountTiXianMessage.
 */
package com.cyderia.zz.tixian;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.soltafen.dc.deviceagent.MobclickAgent;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.CmCityinfo;
import com.cyderia.zz.data.CmProvinceinfo;
import com.cyderia.zz.doinvest.AreaInfoUtil;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.CashDataRequest;
import com.cyderia.zz.message.http.CashDataResponse;
import com.cyderia.zz.message.http.CheckAuthRequest;
import com.cyderia.zz.message.http.CheckAuthResponse;
import com.cyderia.zz.message.http.DoCashRequest;
import com.cyderia.zz.message.http.DoCashResponse;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToAccountTiXianMessage;
import com.cyderia.zz.message.jump.JumpToVerifyCodeMessage;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.state.Login;
import com.evveria.app.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

public class AccountTiXianActivity extends BaseActivity<BaseViewHolder> implements View.OnClickListener{
	private CmProvinceinfo mCmProvinceinfo;
	private CmCityinfo mCmCityinfo;
	private AreaInfoUtil areaInfoUtil;
	private NavigationBar nav_title = null;
	
	private TextView bank_name_txt = null; // 银行名称
	private TextView bank_code_txt = null; // 银行卡号
	private TextView tixian_amount_txt = null; // 可提现余额
	
	private TextView tixian_btn = null; // 提现
	private TextView tixian_record_btn = null; // 提现记录
	
	private ImageView left_img = null;
	private ImageView right_img = null;
	
	private LinearLayout tixian_box = null;
	
	private ListView tixian_record_listview = null;
	private TixianRecordViewAdapter adapter = null;
	
	private Button submit = null;
	
	private String bankName = null;
	private String cardNo = null;
	private String amount = null;
	private EditText pay_password;
	
	private List<TixianRecord> tixianDatas = new ArrayList<TixianRecord>();
	private EditText tixian_amount_edit;
	private String mAmount;
	private View backViewBtn = null; // 返回按钮
	private TextView pay_bank_area;
	private View do_area_lay;
	/**
	 * Accepts "0" or an integer of 1 to 8 digits with no leading zero, optionally followed by a
	 * point and 1 or 2 decimals. For example "12.5" and "0.05" match, while "012", "1." and
	 * "123456789" do not.
	 */
	private Pattern pattern1 = Pattern.compile("^([1-9][\\d]{0,7}|0)(\\.[\\d]{1,2})?$");
	
	/**
	 * Hook checked by onBackPressed, which only calls super when it returns true; here it always
	 * does.
	 */
	public boolean canBack() {
		return true;
	}

	@Override
	public void onBackPressed() {
		if (canBack()) {
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_tixian);
		
		bankName = getIntent().getStringExtra("bankName");
		cardNo = getIntent().getStringExtra("cardNo");
		amount = getIntent().getStringExtra("amount");
		// This loading dialog is cancelled by mCheckAuthListner whether the check succeeds or
		// fails.
		getDialog().show();
		// The finish callback stores the chosen province and city, which the submit check and
		// DoCashRequest read. It also shows both names joined in pay_bank_area.
		areaInfoUtil = new AreaInfoUtil(this,null,null){
			@Override
			public void finish(CmProvinceinfo mCmPro, CmCityinfo mCmCity) {
				mCmProvinceinfo = mCmPro;
				mCmCityinfo = mCmCity;
				pay_bank_area.setText(mCmPro.getPifName()+mCmCity.getCitName());
			}
		};
		initUI();
		// Only the bankName extra decides the path; cardNo and amount are not checked here.
		if (bankName != null) {
			initDatas();
		} else {
			// A web page or a push opens this screen without the cash data the account tab hands it.
			MessageCenter.getInstance().registListener(cashDataResponseListener);
			MessageCenter.getInstance().sendMessage(new CashDataRequest());
		}
		// Each listener is registered before its request is sent through MessageCenter.
		MessageCenter.getInstance().registListener(this.mCheckAuthListner);
		MessageCenter.getInstance().registListener(areaInfoUtil.getAreaInfoResListener());
		MessageCenter.getInstance().registListener(doCashResponseListener);
		MessageCenter.getInstance().sendMessage(new CheckAuthRequest());
	}
	
	private void initUI() {
		
		// The two bank texts are capped at devPixels[0]/2 - devPixels[0]/15. With devPixels[0] =
		// 1080 that gives 540 - 72 = 468 px.
		int[] devPixels = CommonUtils.getDeviceWidthAndHeightWithPixel();
		pay_bank_area = (TextView) findViewById(R.id.pay_bank_area);
		pay_bank_area.setOnClickListener(this);
		nav_title = ViewUtil.initActionBar(this, "");
		nav_title.setTitle(R.string.tixian);
		
		backViewBtn = nav_title.addLeftBackView();
		
		tixian_btn = (TextView) findViewById(R.id.tixian_btn);
		tixian_record_btn = (TextView) findViewById(R.id.tixian_record_btn);
		do_area_lay = findViewById(R.id.do_area_lay);
		// Stays hidden unless the CheckAuthResponse reports the area as not completed.
		do_area_lay.setVisibility(View.GONE);
		bank_name_txt = (TextView) findViewById(R.id.bank_name_txt);
		bank_name_txt.setMaxWidth(devPixels[0]/2-devPixels[0]/15);
		bank_code_txt = (TextView) findViewById(R.id.bank_code_txt);
		bank_code_txt.setMaxWidth(devPixels[0]/2-devPixels[0]/15);
		tixian_amount_txt = (TextView) findViewById(R.id.tixian_amount_txt);
		tixian_amount_edit = (EditText) findViewById(R.id.tixian_amount_edit);
		tixian_amount_edit.addTextChangedListener(new TextWatcher(){   
            public void beforeTextChanged(CharSequence s, int start,  
                    int count, int after) {   
            }   
  
            public void onTextChanged(CharSequence s, int start, int before,   
                    int count) {
                // Cuts input to two decimals. "12.345" has length 6 and its point at index 2, and
                // 6 - 2 = 4 > 3, so the text is replaced by ViewUtil.formatDouble's result and the
                // cursor moves to the end.
                String will = tixian_amount_edit.getText().toString().trim();
                if (will.contains(".")) {
                	int pointwhere = will.indexOf(".");
                	if (will.length()-pointwhere > 3) {
                		try {
							tixian_amount_edit.setText(ViewUtil.formatDouble(will));
							tixian_amount_edit.setSelection(tixian_amount_edit.getText().toString().length());
						} catch (Exception e) {
							e.printStackTrace();
						}
                	}
                }
                
            }   
  
            public void afterTextChanged(Editable s) {   
            }   
        });   
		
		left_img = (ImageView) findViewById(R.id.left_img);
		right_img = (ImageView) findViewById(R.id.right_img);
		
		tixian_box = (LinearLayout) findViewById(R.id.tixian_box);
		
		tixian_record_listview = (ListView) findViewById(R.id.tixian_record_listview);
		adapter = new TixianRecordViewAdapter(this, tixianDatas);
		tixian_record_listview.setAdapter(adapter);
		
		submit = (Button) findViewById(R.id.submit);
		
		tixian_btn.setOnClickListener(this);
		submit.setOnClickListener(this);
		tixian_record_btn.setOnClickListener(this);
		backViewBtn.setOnClickListener(this);
		
		// The holder's destroy hook is empty, so it only satisfies BaseActivity's mViewHolder
		// slot.
		mViewHolder = new MyViewHolder(this);
	}
	
	class MyViewHolder extends BaseViewHolder {

		public MyViewHolder(BaseActivity<? extends BaseViewHolder> activity) {
			super(activity);
		}

		@Override
		protected void onActivityDestorying() {
			
		}
		
	}
	
	private void initDatas() 
	{
		bank_name_txt.setText(bankName);
		bank_code_txt.setText(cardNo);
		
		// A null, "0" or "0.00" balance is shown as "0.00元"; any other string goes through
		// getFormatAmount.
		if (amount == null || "0".equals(amount) || "0.00".equals(amount)) {
			tixian_amount_txt.setText("0.00元");
		} else {
			tixian_amount_txt.setText(getFormatAmount(amount) + "元");
		}
		// Appends two records with a random status and amount and a fixed time. Every call appends
		// to tixianDatas rather than replacing it, and the adapter sees the change after
		// notifyDataSetChanged.
		for (int i = 0;i < 2;i++) 
		{
			TixianRecord tr = new TixianRecord();
			tr.setId("" + i);
			tr.setStatus(new Random().nextInt(10) > 5 ? "提现成功" : "提现失败");
			tr.setAmount((new Random().nextInt(1000) * new Random().nextInt(100)) + ".00");
			
			tr.setTime("2014-07-07 10:05");
			
			tixianDatas.add(tr);
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Amounts below 10 are returned unchanged. Larger ones are grouped with at least two integer
	 * digits and 2 to 3 decimals, so "25" becomes "25.00" and "12345.6" becomes "12,345.60". A
	 * non-numeric string makes the BigDecimal constructor throw NumberFormatException.
	 */
	private String getFormatAmount(String amount) {
		if (amount == null) {
			return null;
		}
		BigDecimal b = new BigDecimal(amount);
		double hundred = 10;
		if (b.doubleValue() < hundred) {
			return amount;
		}
		DecimalFormat df = new DecimalFormat("#,#00.00#");
		String money = df.format(b);
		return money;
	}
	
	@Override
	public void onClick(View v) {
		// The back view comes from nav_title.addLeftBackView rather than the layout, so it is
		// matched by reference before the id switch.
		if (v == backViewBtn) 
		{
			this.finish();
		} 
		else 
		{
			switch(v.getId()) 
			{
			// The two tabs are exclusive: each shows its own indicator image and panel and hides
			// the other pair.
			case R.id.tixian_btn:
				left_img.setVisibility(View.VISIBLE);
				right_img.setVisibility(View.INVISIBLE);
				tixian_record_listview.setVisibility(View.GONE);
				tixian_box.setVisibility(View.VISIBLE);
				break;
			case R.id.tixian_record_btn:
				left_img.setVisibility(View.INVISIBLE);
				right_img.setVisibility(View.VISIBLE);
				tixian_box.setVisibility(View.GONE);
				tixian_record_listview.setVisibility(View.VISIBLE);
				break;
			case R.id.pay_bank_area:
				areaInfoUtil.initDatas();
				break;
			case R.id.submit:
				// 提现
				mAmount = tixian_amount_edit.getText().toString();
				// The checks run in this order: pattern, below zero, zero, above the balance,
				// above 1,000,000, then a missing city when the area row is shown. "0.00" passes
				// the pattern but hits the zero check. "50" against a balance of "30.5", or a null
				// balance, gets tixian_msg_3.
				boolean vey = pattern1.matcher(mAmount).matches();
				if (!vey) {
					alertCancelableMsg(CommonUtils.getStringRes(R.string.tixian_msg_1));
					return;
				}
				if (mAmount == null || mAmount.length() == 0 || new BigDecimal(mAmount).compareTo(new BigDecimal("0.00")) < 0) {
					alertCancelableMsg(CommonUtils.getStringRes(R.string.tixian_msg_1));
					return;
				}
				if (new BigDecimal(mAmount).compareTo(new BigDecimal("0.00")) == 0) {
					alertCancelableMsg(CommonUtils.getStringRes(R.string.tixian_msg_1));
					return;
				}
				if (amount == null || new BigDecimal(mAmount).compareTo(new BigDecimal(amount)) > 0) {
					alertCancelableMsg(CommonUtils.getStringRes(R.string.tixian_msg_3));
					return;
				}
				// The pattern already allows up to 99999999.99; this narrows it, so "1000000"
				// passes and "1000000.01" is rejected.
				if (new BigDecimal(mAmount).doubleValue() > 1000000) {
					alertCancelableMsg(CommonUtils.getStringRes(R.string.tixian_msg_5));
					return;
				}
				if (do_area_lay.getVisibility() == View.VISIBLE && mCmCityinfo == null) {
					ViewUtil.showToast(this, "请选择开户行所在地");
					return;
				}
				// The withdrawal event is logged to MobclickAgent as "dc_money_out" once the
				// checks pass, before the password is entered; the cash request itself is only
				// sent from the dialog.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("userid", String.valueOf(Login.getInstance().getUserId()));
				map.put("bankcardid", cardNo);
				map.put("amount", mAmount);
				map.put("message_code", null);
				MobclickAgent.onEvent(this, "dc_money_out", map);
				showTixianDialog();
				break;
			}
		}
	}
	//显示提现对话框
	private void showTixianDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View layout = LayoutInflater.from(this).inflate(R.layout.tixian_dialog, null);
		builder.setView(layout);
		final AlertDialog dialog = builder.create();
		dialog.show();
		TextView do_next = (TextView) layout.findViewById(R.id.do_next);
		// The pay_password field is replaced each time a dialog is built, so it always refers to
		// the latest dialog.
		pay_password = (EditText) layout.findViewById(R.id.pay_password);
		final TextView forget_password = (TextView) layout.findViewById(R.id.forget_password);
		TextView tixian_amount = (TextView) layout.findViewById(R.id.tixian_amount);
		// This local amount shadows the balance field; it is the trimmed entered text and is only
		// used for the dialog label.
		String amount = tixian_amount_edit.getEditableText().toString().trim();
		tixian_amount.setText(ViewUtil.formatDouble(amount));
		ImageButton cancel_btn = (ImageButton) layout.findViewById(R.id.cancel_btn);
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		forget_password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MessageCenter.getInstance().sendMessage(new JumpToVerifyCodeMessage(AccountTiXianActivity.this, 3));
			}
		});
		
		// An empty password shows a toast. A password that fails CommonUtils.isSixPassword raises
		// MSG_CODE_PAYPWD_UPDATE, which confirm routes to the verify-code page. Otherwise the
		// request carries mAmount as validated at submit, plus the chosen province and city, which
		// are null if none was picked. The dialog stays open; only a successful response closes
		// the screen.
		do_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String password = pay_password.getText().toString().trim();
				if (TextUtils.isEmpty(password)) {
					ViewUtil.showToast(context, "请输入支付密码");
					return;
				}
				else if (!CommonUtils.isSixPassword(password)) {
					showMsg(MSG_CODE_PAYPWD_UPDATE, false, getResources().getString(R.string.paypwd_hint), getResources().getString(R.string.paypwd_btn_ok));
					return;
				}
				getDialog().show();
				MessageCenter.getInstance().sendMessage(new DoCashRequest(mAmount, password, mCmProvinceinfo, mCmCityinfo));
			}
		});
	}
	
	@Override
	protected void confirm(int code) {
		// MSG_CODE_PAYPWD_UPDATE leads to the same verify-code jump (mode 3) as the
		// forget-password link.
		super.confirm(code);
		if (code == MSG_CODE_PAYPWD_UPDATE) {
			MessageCenter.getInstance().sendMessage(new JumpToVerifyCodeMessage(this, 3));
		}
	}
	
	private final IListener<DoCashResponse> doCashResponseListener = new IListener<DoCashResponse>() {
		// Each listener's onEventMainThread forwards to onMessage, so both entry points behave the
		// same.
		public void onEventMainThread(DoCashResponse response) {
			onMessage(response);
		}

		@Override
		public void onMessage(DoCashResponse response) {
			getDialog().cancel();
			parseDoCashResponse(response);
		}
	};
	
	private final IListener<CashDataResponse> cashDataResponseListener = new IListener<CashDataResponse>() {
		public void onEventMainThread(CashDataResponse response) {
			onMessage(response);
		}

		@Override
		public void onMessage(CashDataResponse response) {
			// Response values replace the Intent values. A missing "amount" leaves the balance
			// null, which submit then rejects with tixian_msg_3.
			if (response.isRequestSuccess()) {
				bankName = response.getResult().get("bankName");
				cardNo = response.getResult().get("cardNo");
				amount = response.getResult().get("amount");
				initDatas();
			} else {
				ViewUtil.showToast(AccountTiXianActivity.this, response.getErrorMessage());
			}
		}
	};
	
	private final IListener<CheckAuthResponse> mCheckAuthListner = new IListener<CheckAuthResponse>() {

		public void onEventMainThread(
				CheckAuthResponse loanInfoHttpResponseMessage) {
			onMessage(loanInfoHttpResponseMessage);
		}

		@Override
		public void onMessage(CheckAuthResponse loanInfoHttpResponseMessage) {
			// Closes the loading dialog opened in onCreate on success and on failure alike.
			getDialog().cancel();
			if (loanInfoHttpResponseMessage.isRequestSuccess()) {
				doInItAuth(loanInfoHttpResponseMessage);
			} else {
				do_area_lay.setVisibility(View.GONE);
			}
		}

		private void doInItAuth(
				CheckAuthResponse loanInfoHttpResponseMessage) {
			// An incomplete area reveals the selector, which in turn makes submit require a chosen
			// city.
			if (!loanInfoHttpResponseMessage.isCompletedArea()) {
				System.out.println("VISIBLE");
				do_area_lay.setVisibility(View.VISIBLE);
			} else {
				System.out.println("gone");
				do_area_lay.setVisibility(View.GONE);
			}
		}
	};
	
	/**
	 * Both branches toast getErrorMessage; only success also finishes the screen.
	 */
	private void parseDoCashResponse(DoCashResponse response) {
		if (!response.isRequestSuccess()) {
			ViewUtil.showToast(this, response.getErrorMessage());
		} else {
			ViewUtil.showToast(this, response.getErrorMessage());
			finish();
		}
	}

	@Override
	public void onConfirm(int msgCode) {
		// Code 1 ends the screen with a result of OK and an empty Intent.
		if(msgCode == 1){
			Intent intent = new Intent();
			finishActivityAndSetResultOK(intent); 
		}
	}
	
	@Override
	protected void unRegistListener() {
		// Drops all four listeners registered in onCreate; the area listener is fetched again from
		// the same areaInfoUtil.
		super.unRegistListener();
		MessageCenter.getInstance().unRegistListener(doCashResponseListener);
		MessageCenter.getInstance().unRegistListener(cashDataResponseListener);
		MessageCenter.getInstance().unRegistListener(mCheckAuthListner);
		MessageCenter.getInstance().unRegistListener(areaInfoUtil.getAreaInfoResListener());
	}
	
	/**
	 * Static, so it outlives any instance. The onEvent method typed for JumpToAccountTiXianMessage
	 * forwards to onMessage, which starts this activity through the message.
	 */
	private static final IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {
		@Override
		public final void onMessage(JumpMessage message) {
			message.jumpToActivity(AccountTiXianActivity.class);
		}

		public final void onEvent(JumpToAccountTiXianMessage msg) {
			onMessage(msg);
		}
	};
	
	/**
	 * Until this runs, a JumpToAccountTiXianMessage sent through MessageCenter has no listener
	 * here to open the screen.
	 */
	public static final void regist() {
		MessageCenter.getInstance().registListener(JumpListener);
	}
}
