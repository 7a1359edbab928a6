/*
 * Builds the last card-binding screen, which shows the fee, name, ID, card number and bank, and
 * collects a mobile number, a payment password and an SMS code. initUI sets the layout, looks up
 * the views and wires the listeners. The next button is enabled only while the agreement box is
 * checked. Clicks on next, the SMS link and the two agreement links all go to the activity, which
 * reads the inputs back through the getters.
 */
package com.cyderia.zz.zhuanrang;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.evveria.app.R;

public class ZhuanRangBindViewHolder_3 extends BaseViewHolder {

	private ZhuanRangBindActivity_3 mActivity = null;

	private NavigationBar header;
	private TextView charge_tv;
	private TextView realname_tv;
	private TextView idno_tv;
	private TextView cardno_tv;
	private TextView bankname_tv;
	private EditText mobile_edit;
	private EditText paypassport_edit;
	private EditText phoneverify_edit;
	private TextView gotsms;
	private Button next_step;
    private CheckBox invest_check_agreement;
    private TextView invest_check_servicce;
    private TextView invest_check_mobilepay;
    /**
     * No listener is set on this checkbox here; callers reach it through getShowpass.
     */
    private CheckBox showpass;
    private ScrollView zhuanrang_bind_scroll;

	public ZhuanRangBindViewHolder_3(ZhuanRangBindActivity_3 activity) {
		super(activity);
		this.mActivity = activity;
		initUI();

	}

	private void initUI() {
		mActivity.setContentView(R.layout.zhuanrang_bindcard_3);
		header = ViewUtil.initActionBar(mActivity, "");
		header.setTitle("充值");
		header.addLeftBackView();

		charge_tv = (TextView) mActivity.findViewById(R.id.charge_tv);
		realname_tv = (TextView) mActivity.findViewById(R.id.realname_tv);
		idno_tv = (TextView) mActivity.findViewById(R.id.idno_tv);
		cardno_tv = (TextView) mActivity.findViewById(R.id.cardno_tv);
		bankname_tv = (TextView) mActivity.findViewById(R.id.bankname_tv);
		
		zhuanrang_bind_scroll = (ScrollView) mActivity.findViewById(R.id.zhuanrang_bind_scroll);
		// Gives the scroll view focus as the screen opens, so focus starts there rather than on
		// the first edit field.
		zhuanrang_bind_scroll.requestFocus();

		mobile_edit = (EditText) mActivity.findViewById(R.id.mobile_edit);
		paypassport_edit = (EditText) mActivity.findViewById(R.id.paypassport_edit);
		phoneverify_edit = (EditText) mActivity.findViewById(R.id.phoneverify_edit);
		gotsms = (TextView) mActivity.findViewById(R.id.gotsms);
		next_step = (Button) mActivity.findViewById(R.id.next_step);
	    invest_check_agreement = (CheckBox) mActivity.findViewById(R.id.invest_check_agreement);
	    showpass = (CheckBox) mActivity.findViewById(R.id.showpass);
	    invest_check_servicce = (TextView) mActivity.findViewById(R.id.invest_check_servicce);
	    invest_check_mobilepay = (TextView) mActivity.findViewById(R.id.invest_check_mobilepay);
	    
	    // 勾选协议后才能点击下一步
	    invest_check_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					next_step.setEnabled(true);
				} else {
					next_step.setEnabled(false);
				}
			}
		});
	    
	    // The activity is the single click handler for all four views, so it must implement
	    // View.OnClickListener and tell the clicks apart by the view it receives.
	    next_step.setOnClickListener(mActivity);
	    gotsms.setOnClickListener(mActivity);// 获取短信验证码
	    invest_check_servicce.setOnClickListener(mActivity); //服务协议
	    invest_check_mobilepay.setOnClickListener(mActivity);  //支付服务协议
	}

	
	public TextView getCharge_tv() {
		return charge_tv;
	}

	public TextView getRealname_tv() {
		return realname_tv;
	}

	public TextView getIdno_tv() {
		return idno_tv;
	}

	public TextView getCardno_tv() {
		return cardno_tv;
	}

	public EditText getMobile_edit() {
		return mobile_edit;
	}

	public EditText getPaypassport_edit() {
		return paypassport_edit;
	}

	public EditText getPhoneverify_edit() {
		return phoneverify_edit;
	}

	public TextView getGotsms() {
		return gotsms;
	}

	public Button getNext_step() {
		return next_step;
	}

	@Override
	protected void onActivityDestorying() {

	}

	public TextView getBankname_tv() {
		return bankname_tv;
	}

	public void setBankname_tv(TextView bankname_tv) {
		this.bankname_tv = bankname_tv;
	}

	public CheckBox getInvest_check_agreement() {
		return invest_check_agreement;
	}

	public TextView getInvest_check_servicce() {
		return invest_check_servicce;
	}

	public TextView getInvest_check_mobilepay() {
		return invest_check_mobilepay;
	}

	public ScrollView getZhuanrang_bind_scroll() {
		return zhuanrang_bind_scroll;
	}
	
	public CheckBox getShowpass() {
		return showpass;
	}

}
