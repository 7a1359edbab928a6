/*
 * Builds the bank-card binding screen: the constructor hands the activity to initUI, which sets
 * the layout and looks up each input and button. initUI routes clicks on the back view,
 * verification-code button, submit button and agreement text to the activity's own click listener.
 * The remaining listeners are local: the agreement checkbox enables or disables submit, the bank
 * button hands off to a BankUtil whose click override records the chosen bank, and the card-number
 * field regroups its digits on losing focus. The activity then reads the entered values and the
 * selected bank through the getters, and can prefill them through the setters.
 */
package com.cyderia.zz.bindcard;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.bean.doInvest.BankBean2;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.doinvest.BankUtil;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.evveria.app.R;

public class BindBandCardViewHolder  extends BaseViewHolder{
	protected static final String TAG = "BindCardViewHolder";
	/**
	 * Serves as the Context for views and toasts and as the shared click listener, so it must
	 * implement View.OnClickListener.
	 */
	private BindBankCardActivity mActivity = null;

	private LinearLayout phone_vcode_container;

	private NavigationBar mNavigationBar = null;
	private View mBackView = null;

	private ProgressBar progressbar;
	private ImageView paypassword_im;  
	private EditText vcode_edit; // 手机验证码框

	private Button get_verify_code_btn;  //获取验证码按钮
	private EditText paycode_edit; // 支付密码框
	private EditText cardno_edit;  //银行卡号
	private EditText idno_edit;  //身份证号码
	private EditText accountName_edit; // 姓名
	private EditText mobile_txt;// 手机号码
	private CheckBox is_agree_checkBox;
	private TextView agreement_txt;
	private EditText subbank_edit; // 支行名称
	private Button bankcode_edit; // 开户银行
	private Button submit;  //提交按钮
	private Button support_bank_btn; //查看支持银行按钮
	private BankUtil bu;
	private ScrollView scroll;
	/**
	 * Null until a bank is picked through bu or passed to setBankInfo; updateBank resets it to
	 * null when given null.
	 */
	private BankBean2 selectBankInfo;


	public BindBandCardViewHolder(BindBankCardActivity activity) {
		super(activity);
		this.mActivity = activity;
		initUI();
	}

	public BankUtil getBu() {
		return bu;
	}

	/**
	 * 初始化 UI元素
	 */
	@SuppressWarnings("deprecation")
	private void initUI() {
		
		// Created before the layout is set; its click override is the only path by which a
		// BankUtil selection reaches updateBank.
		bu = new BankUtil(mActivity) {
			@Override
			public void click(BankBean2 bd) {
				updateBank(bd);
			}
		};
		// Must run before any findViewById below, otherwise those lookups return null.
		mActivity.setContentView(R.layout.activity_bindcard);
		mNavigationBar = ViewUtil.initActionBar(mActivity, ""); // 标题
		mNavigationBar.setTitle(R.string.reg_bindbank_title);

		mBackView = mNavigationBar.addLeftBackView();
		mBackView.setOnClickListener(mActivity);
		
		scroll = (ScrollView) mActivity.findViewById(R.id.scroll);
		accountName_edit = (EditText) mActivity.findViewById(R.id.realname_edit); // 姓名输入框
		idno_edit = (EditText) mActivity.findViewById(R.id.idno_edit);	// 身份证号
		bankcode_edit = (Button) mActivity.findViewById(R.id.bankcode_edit);// 开户行
		// 银行卡号
		cardno_edit = (EditText) mActivity.findViewById(R.id.cardno_edit);
		support_bank_btn = (Button) mActivity
				.findViewById(R.id.support_bank_btn);
		paycode_edit = (EditText) mActivity.findViewById(R.id.paycode_edit); // 支付密码输入框
		mobile_txt = (EditText) mActivity.findViewById(R.id.mobienumber_edit); // 手机号码输入框
		paypassword_im = (ImageView) mActivity.findViewById(R.id.show_paycode_im); // 支付密码是否显示
		vcode_edit = (EditText) mActivity.findViewById(R.id.vcode_edit); // 手机验证码输入框
		get_verify_code_btn = (Button) mActivity  // 获取验证码
				.findViewById(R.id.get_verify_code_btn);
		submit = (Button) mActivity.findViewById(R.id.submit);  //提交
		is_agree_checkBox = (CheckBox) mActivity.findViewById(R.id.is_agree_checkBox); //同意协议
		// Submit only follows later changes of the checkbox; its state before the first toggle
		// comes from the layout.
		is_agree_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					BindBandCardViewHolder.this.submit.setEnabled(true);
				} else {
					BindBandCardViewHolder.this.submit.setEnabled(false);
				}
			}

		});
		agreement_txt = (TextView) mActivity.findViewById(R.id.agreement_txt); //服务协议
		phone_vcode_container = (LinearLayout) mActivity.findViewById(R.id.phone_vcode_container); //手机验证码
		progressbar = (ProgressBar) mActivity.findViewById(R.id.progressBar);

		// The activity receives these clicks in one listener and can tell them apart by comparing
		// the clicked view against getVerifyCodeBtn, getSubmitBtn and getAgreementTxt.
		get_verify_code_btn.setOnClickListener(mActivity);
		submit.setOnClickListener(mActivity);
		agreement_txt.setOnClickListener(mActivity);

		bankcode_edit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				bu.init(); //选择银行
			}
		});

		// 失去焦点时按分组格式显示卡号
		cardno_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					String cardNo = cardno_edit.getText().toString();
					if (cardNo != null && cardNo.length() != 0) {
						// All spaces are stripped first so the regrouping starts from bare digits,
						// e.g. "6222 0200 1234" becomes "622202001234" before blankCardNo formats
						// it again.
						cardNo = cardNo.trim().replaceAll(" ", "");
						cardno_edit.setText(CommonUtils
								.blankCardNo(cardNo));
					}
				}
			}
		});
	}

	
	/**
	 * 更新银行信息
	 * 
	 * @param bb
	 */
	private void updateBank(BankBean2 bb) {
		this.selectBankInfo = bb;

		// A null pick clears the stored bank but leaves the button showing the previous name, with
		// a toast asking the user to choose.
		if (this.selectBankInfo == null) {
			Toast.makeText(mActivity, "请选择开户银行", Toast.LENGTH_LONG).show();
		} else {
			bankcode_edit.setText(this.selectBankInfo.getBankName());
		}
	}

	/**
	 * 获取返回按钮
	 * 
	 * @return
	 */
	public View getBackView() {
		return mBackView;
	}

	/**
	 * 获取验证码按钮
	 * 
	 * @return
	 */
	public Button getVerifyCodeBtn() {
		return get_verify_code_btn;
	}
	/**
	 * 获取提交按钮
	 * 
	 * @return
	 */
	public View getSubmitBtn() {
		return submit;
	}

	

	public EditText getPaycodeEdit() {
		return paycode_edit;
	}

	/**
	 * 获取支付密码明暗文显示的图标
	 * 
	 * @return
	 */
	public ImageView getPaycodeIm() {
		return paypassword_im;
	}

	public String getaccountName() {
		return accountName_edit.getText().toString();
	}

	public void setaccountName(String accountName) {
		accountName_edit.setText(accountName);
	}

	public String getIdNo() {
		return idno_edit.getText().toString();
	}

	public void setIdNo(String idNo) {
		idno_edit.setText(idNo);
	}

	/**
	 * 获取选择的银行信息
	 * 
	 * @return
	 */
	public BankBean2 getBankInfo() {
		return selectBankInfo;
	}

	/**
	 * 更新显示选择的银行卡名称
	 * 
	 * @param bankInfo
	 */
	public void setBankInfo(BankBean2 bankInfo) {
		this.selectBankInfo = bankInfo;
		// bankInfo must be non-null, since getBankName is called on it directly.
		bankcode_edit.setText(this.selectBankInfo.getBankName());
	}

	/**
	 * 获取银行卡号
	 * 
	 * @return
	 */
	public String getCardNo() {
		String cardNo = cardno_edit.getText().toString();
		// An empty field yields null, but whitespace-only input such as "  " passes the length
		// test, trims to "" and comes back as an empty string rather than null.
		if (cardNo != null && cardNo.length() != 0) {
			cardNo = cardNo.trim().replaceAll(" ", "");
		} else {
			cardNo = null;
		}
		return cardNo;
	}
	
	/**
	 * 获取银行卡号 控件
	 * 
	 * @return
	 */
	public EditText getcardNoed() {
		return cardno_edit;
	}

	public String getmobileNo() {
		// Only the mobile number is trimmed; name, ID number and verification code are returned as
		// typed.
		return mobile_txt.getText().toString().trim();
	}

	public void setCardNo(String cardNo) {
		// A null card number is ignored and the field keeps its current text.
		if (cardNo != null) {
			cardno_edit.setText(CommonUtils.blankCardNo(cardNo));
		}
	}

	public ScrollView getScroll() {
		return scroll;
	}

	
	protected void onActivityDestorying() {
		
	}

	/**
	 * 获取验证码
	 * 
	 * @return
	 */
	public String getVCode() {
		return vcode_edit.getText().toString();
	}

	/**
	 * 设置手机验证码
	 * 
	 * @param vCode
	 */
	public void setVcode(String vCode) {
		if (vcode_edit != null) {
			vcode_edit.setText(vCode);
		}
	}

	/**
	 * 获取阅读协议的按钮
	 * 
	 * @return
	 */
	public View getIsAgreeBtn() {
		return is_agree_checkBox;
	}

	public boolean isAgree() {
		return is_agree_checkBox.isChecked();
	}

	public View getAgreementTxt() {
		return agreement_txt;
	}
}
