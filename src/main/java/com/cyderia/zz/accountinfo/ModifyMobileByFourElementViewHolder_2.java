/*
 * Builds the second step's screen for changing the mobile number and handles formatting of the
 * card number field. It inflates the layout and finds the name, ID, card, phone and code views
 * that the activity fills and reads. It sends code-button and submit clicks to that activity. When
 * the card field loses focus, its digits are regrouped by CommonUtils.blankCardNo, and a touch on
 * the parent layout takes focus away, so the regrouping happens when the user taps outside the
 * field.
 */
package com.cyderia.zz.accountinfo;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.cyderia.zz.ui.ClearEditText;
import com.evveria.app.R;

public class ModifyMobileByFourElementViewHolder_2 extends BaseViewHolder {
	private ModifyMobileByFourElementActivity_2 mActivity = null;
	private NavigationBar header;
	private TextView name_text,idno_text;
	private ClearEditText cardno_edit;//银行卡号
	private EditText phoneno_edit; //手机号码
	private LinearLayout parent_ll;
	private EditText verifycode_edit; //手机验证码
	private TextView verifycode_btn; //获取手机验证码按钮
	private Button submit;
	/**
	 * Last card number read on focus loss, with spaces already removed.
	 */
	private String cardNo;
	
	public ModifyMobileByFourElementViewHolder_2(
			ModifyMobileByFourElementActivity_2 activity) {
		super(activity);
		mActivity = activity;
		initUI();
		initEvent();
	}
	
	private void initUI() {
		mActivity.setContentView(R.layout.modify_mobile_by_4element_2);
		header = ViewUtil.initActionBar(mActivity,"");
		header.setTitle(R.string.modify_mobile_title);
		header.addLeftBackView();
		cardno_edit = (ClearEditText)mActivity.findViewById(R.id.modify_mobile_cardno_edit);
		name_text = (TextView)mActivity.findViewById(R.id.modify_mobile_name_edit);
		idno_text = (TextView)mActivity.findViewById(R.id.modify_mobile_idno_edit);
		phoneno_edit = (EditText) mActivity.findViewById(R.id.modify_mobile_phoneno_edit);
		verifycode_edit = (EditText) mActivity.findViewById(R.id.modify_mobile_verify_code_edit);
		verifycode_btn = (TextView) mActivity.findViewById(R.id.get_verify_code_btn);
		submit = (Button)mActivity.findViewById(R.id.submit);
		parent_ll = (LinearLayout)mActivity.findViewById(R.id.parent_ll);
	}
	
	private void initEvent() {
		verifycode_btn.setOnClickListener(mActivity);
		submit.setOnClickListener(mActivity);
		
		cardno_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Leaving the field hides the clear icon and rewrites non-empty text with spaces
				// stripped before regrouping, so text that is already grouped is not grouped
				// twice; the activity strips these spaces again when it reads the field.
				if(!hasFocus) {
					cardno_edit.setClearIconVisible(false);
					cardNo = cardno_edit.getText().toString();
					if (cardNo != null && cardNo.length() != 0) {
						cardNo = cardNo.trim();
						cardNo = cardNo.replaceAll(" ", "");
						cardno_edit.setText(CommonUtils.blankCardNo(cardNo));
					}
				} else {
					// On focus, the clear icon shows only if the field already holds text.
					cardno_edit.setClearIconVisible(cardno_edit.getText().length()>0?true:false);
				}
			}
		});
		
		parent_ll.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch unconsumed, so other handling still receives
				// it.
				parent_ll.requestFocus();
				return false;
			}
		});
	}
	
	public TextView getName_text() {
		return name_text;
	}

	public TextView getIdno_text() {
		return idno_text;
	}

	public ClearEditText getCardno_edit() {
		return cardno_edit;
	}

	

	public EditText getPhoneno_edit() {
		return phoneno_edit;
	}

	public EditText getVerifycode_edit() {
		return verifycode_edit;
	}

	public TextView getVerifycode_btn() {
		return verifycode_btn;
	}

	public Button getSubmit() {
		return submit;
	}

	@Override
	protected void onActivityDestorying() {
	}
	
}
