/*
 * Builds the first step's screen for changing the mobile number. It inflates the layout, sets the
 * title bar and finds the phone, SMS-code and image-code views. Clicks on the code button and on
 * submit are routed to the owning activity. An image captcha is drawn through BPUtil using
 * randomKey, which stays fixed for the holder's lifetime, so the activity can pair it with the
 * typed code through getRandomKey and getImageCode.
 */
package com.cyderia.zz.accountinfo;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.commutils.BPUtil;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.evveria.app.R;

public class ModifyMobileByFourElementViewHolder_1 extends BaseViewHolder {
	
	private ModifyMobileByFourElementActivity_1 mActivity = null;
	private NavigationBar header;
	private BPUtil mBPUtil;
	private EditText regist_imgcode;
	private ImageView reg_vcode_img;
	/**
	 * Milliseconds at construction, as text; BPUtil and getRandomKey share it, so both refer to
	 * the same captcha.
	 */
	private final String randomKey = System.currentTimeMillis()+"";
	private String imageCode;
	private TextView getVerifyCodeBtn = null;//获取手机验证码button
	private EditText verifyCodeEdit = null;//手机验证码
	private Button submit = null;//提交
	private EditText phoneno_edit; //手机号码
	
	public ModifyMobileByFourElementViewHolder_1(ModifyMobileByFourElementActivity_1 activity) {
		super(activity);
		mActivity = activity;
		initUI();
	}
	
	public BPUtil getmBPUtil() {
		return mBPUtil;
	}
	
	public String getRandomKey() {
		return randomKey;
	}

	public String getImageCode() {
		return imageCode;
	}

	/**
	 * Looks up the image view again and creates a fresh BPUtil, so a later call starts a new
	 * helper with the same key.
	 */
	void initImageCode() {
		reg_vcode_img = (ImageView)mActivity.findViewById(R.id.reg_vcode_img);
		mBPUtil = new BPUtil(mActivity, reg_vcode_img, randomKey);
		mBPUtil.show();
	}
	
	/**
	 * Caches the trimmed entry so getImageCode returns what was last checked; returns true when
	 * CommonUtils.isNull does not reject it.
	 */
	public boolean checkImagecode() {
		imageCode = regist_imgcode.getText().toString().trim();
		return !CommonUtils.isNull(imageCode);
	}
	
	private void initUI() {
		mActivity.setContentView (R.layout.modify_mobile_by_4element_1);

		header = ViewUtil.initActionBar(mActivity,"");
		header.setTitle(R.string.modify_mobile_title);
		header.addLeftBackView();
		
		regist_imgcode = (EditText)mActivity.findViewById(R.id.regist_imgcode);
		reg_vcode_img = (ImageView)mActivity.findViewById(R.id.reg_vcode_img);
		getVerifyCodeBtn = (TextView)mActivity.findViewById(R.id.get_verify_code_btn);
		verifyCodeEdit = (EditText)mActivity.findViewById(R.id.modify_mobile_verify_code_edit);
		submit = (Button)mActivity.findViewById(R.id.submit);
		phoneno_edit = (EditText)mActivity.findViewById(R.id.modify_mobile_phoneno_edit);
		
		
		getVerifyCodeBtn.setOnClickListener(mActivity);
		submit.setOnClickListener(mActivity);
		
		// Runs last because the view lookup needs the layout set above.
		initImageCode();
	}
	
	@Override
	protected void onActivityDestorying() {
	}

	public TextView getGetVerifyCodeBtn() {
		return getVerifyCodeBtn;
	}

	public EditText getVerifyCodeEdit() {
		return verifyCodeEdit;
	}

	public Button getSubmit() {
		return submit;
	}

	public EditText getPhoneno_edit() {
		return phoneno_edit;
	}
	
	
}
