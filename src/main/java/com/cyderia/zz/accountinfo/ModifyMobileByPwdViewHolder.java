/*
 * Builds the modify-mobile screen: it inflates the layout into the activity, sets up the title
 * bar, finds the input fields and buttons, and routes clicks on submit and on the
 * forgotten-password link to the activity. The activity reads the fields through the getters.
 * Submit starts disabled until the activity's text watcher enables it.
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

public class ModifyMobileByPwdViewHolder extends BaseViewHolder {

	private ClearEditText idno_edit;
	private ClearEditText cardno_edit;
	private EditText paypwd_edit;
	private TextView forget_paypwd;
	private Button submit;
	private NavigationBar header;
	private String cardNo;
	private LinearLayout parent_ll;
	/**
	 * Owns the screen; used for inflating the layout, looking up views and as the shared click
	 * listener.
	 */
	private ModifyMobileByPwdActivity mActivity = null;

	public ModifyMobileByPwdViewHolder(ModifyMobileByPwdActivity activity) {
		super(activity);
		mActivity = activity;
		initUI();
	}

	private void initUI() {
		mActivity.setContentView(R.layout.modify_mobile_by_pwd);
		header = ViewUtil.initActionBar(mActivity, "");
		header.setTitle(R.string.modify_mobile_title);
		header.addLeftBackView();
		idno_edit = (ClearEditText) mActivity
				.findViewById(R.id.modify_mobile_idno_edit);
		cardno_edit = (ClearEditText) mActivity
				.findViewById(R.id.modify_mobile_cardno_edit);
		paypwd_edit = (EditText) mActivity
				.findViewById(R.id.modify_mobile_paypwd_edit);
		parent_ll = (LinearLayout) mActivity.findViewById(R.id.parent_ll);
		submit = (Button) mActivity.findViewById(R.id.submit);
		// Stays disabled until the password field reaches the minimum length the activity checks.
		submit.setEnabled(false);
		forget_paypwd = (TextView) mActivity.findViewById(R.id.forget_paypwd);
		forget_paypwd.setOnClickListener(mActivity);
		submit.setOnClickListener(mActivity);
		// On losing focus, reformat the card number into blank-separated groups
		cardno_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Losing focus hides the clear icon and, after removing spaces, rewrites the
				// digits through CommonUtils.blankCardNo, so repeated focus changes do not pile up
				// extra blanks.
				if (!hasFocus) {
					cardno_edit.setClearIconVisible(false);
					cardNo = cardno_edit.getText().toString();
					if (cardNo != null && cardNo.length() != 0) {

						cardNo = cardNo.trim();
						cardNo = cardNo.replaceAll(" ", "");
						cardno_edit.setText(CommonUtils.blankCardNo(cardNo));
					}
				} else {
					// On gaining focus, the clear icon appears only if the field already holds
					// text.
					cardno_edit.setClearIconVisible(cardno_edit.getText()
							.length() > 0);
				}
			}

		});
		parent_ll.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching empty space pulls focus to the container, which makes the card field
				// lose focus and triggers its reformatting; returning false leaves the touch
				// unconsumed for other handlers.
				parent_ll.requestFocus();
				return false;
			}
		});
	}

	@Override
	protected void onActivityDestorying() {
	}

	public ClearEditText getIdno_edit() {
		return idno_edit;
	}

	public ClearEditText getCardno_edit() {
		return cardno_edit;
	}

	public EditText getPaypwd_edit() {
		return paypwd_edit;
	}

	public TextView getForget_paypwd() {
		return forget_paypwd;
	}

	public Button getSubmit() {
		return submit;
	}
	
}
