/*
 * Builds the first screen of the card-binding flow: it sets the layout, looks up its views and
 * wires their listeners, and the activity reads the results back through the getters. Any bank
 * choice passed to the BankUtil callback goes to updateBank, which keeps it in selectBankInfo and
 * shows its name on the bank button. The card number is cleaned and re-formatted whenever its
 * field loses focus. Touching the scroll area or the bank button moves focus to the scroll view,
 * which is what makes that formatting run. initUI must run before initEvent, because every
 * listener is attached to a view that initUI finds.
 */
package com.cyderia.zz.zhuanrang;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public class ZhuanRangBindViewHolder_1 extends BaseViewHolder {

	private ZhuanRangBindActivity_1 mActivity = null;
	private NavigationBar header;
	private TextView zd_title;// 转让项目名称
	private TextView amount_buy;// 项目转让价
	private ImageView scan_card;// 扫卡
	private TextView charge;// 手续费
	private TextView all_to_pay;// 一共付
	private EditText cardno_edit;// 卡号
	private Button bankcode_edit;// 开户行
	private Button next_step;// 下一步
	private ScrollView zhuanrang_bind_scroll;// scrollview
	
	/**
	 * Stays null until a bank is picked or setSelectBankInfo is called; a null pick from the
	 * callback sets it back to null.
	 */
	private BankBean2 selectBankInfo;//封装的银行信息
	
	private Button support_bank_btn; // 已支持银行
	private BankUtil bankUtil;
	/**
	 * Cached copy of the card number, overwritten both by the focus listener and by each getCardNo
	 * call.
	 */
	private String  cardNo;

	public ZhuanRangBindViewHolder_1(ZhuanRangBindActivity_1 activity) {
		super(activity);
		this.mActivity = activity;  
		// The anonymous subclass overrides click so a bank the picker reports goes straight into
		// updateBank.
		this.bankUtil = new BankUtil(mActivity){
			@Override
			public void click(BankBean2 bankBean) {
				updateBank(bankBean);
			}
			
		};
		// initEvent depends on the views that initUI looks up; in the reverse order the listener
		// calls would hit null fields.
		initUI();
		initEvent();
		
	}  
	
	public BankUtil getBu() {
		return bankUtil;
	}
	
	/**
	 * On a null pick the old bank name stays on the button, but the stored selection is cleared
	 * and a toast asks the user to choose a bank.
	 */
	private void updateBank(BankBean2 bankBean) {
		selectBankInfo = bankBean;
		if(selectBankInfo == null){
			Toast.makeText(mActivity, "请选择开户银行", Toast.LENGTH_LONG).show();
		}else{
			bankcode_edit.setText(selectBankInfo.getBankName());
		}
		
	}


	private void initUI() {
		// The layout must be set before the findViewById lookups below, or they return null.
		mActivity.setContentView(R.layout.zhuanrang_bindcard_1);
		header = ViewUtil.initActionBar(mActivity, ""); 
		header.setTitle("");
		header.addLeftBackView();
		zd_title = (TextView) mActivity.findViewById(R.id.zd_title);
		amount_buy = (TextView) mActivity.findViewById(R.id.amount_buy);
		charge = (TextView) mActivity.findViewById(R.id.charge);
		all_to_pay = (TextView) mActivity.findViewById(R.id.all_to_pay);
		cardno_edit = (EditText) mActivity.findViewById(R.id.cardno_edit);
		bankcode_edit = (Button) mActivity.findViewById(R.id.bankcode_edit);
		next_step = (Button) mActivity.findViewById(R.id.next_step);
		scan_card = (ImageView) mActivity.findViewById(R.id.scan_card);
		support_bank_btn = (Button) mActivity.findViewById(R.id.support_bank_btn);
		zhuanrang_bind_scroll = (ScrollView) mActivity.findViewById(R.id.zhuanrang_bind_scroll);
	}

	private void initEvent() {
		cardno_edit.setOnFocusChangeListener(new View.OnFocusChangeListener(){

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// 失去焦点的时候就格式化卡号
				if (!hasFocus){
					// Example: "6222 0212 3456 " becomes "622202123456" after trimming and
					// removing spaces, and CommonUtils.blankCardNo's result is then written back
					// into the field.
					cardNo = cardno_edit.getText().toString();
					if (!(cardNo == null || cardNo.length() == 0)){
						cardNo = cardNo.trim();
						cardNo = cardNo.replaceAll(" ", "");
						cardno_edit.setText(CommonUtils.blankCardNo(cardNo));
					}
				}
			}
			
		});
		
		// Taking focus here pulls it away from the card field, which fires the focus listener
		// above; returning false lets the scroll view still handle the touch.
		zhuanrang_bind_scroll.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				zhuanrang_bind_scroll.requestFocus();
				return false;
			}
		});
		
		// Also moves focus off the card field before a bank is picked; returning false lets the
		// click listener below still fire.
		bankcode_edit.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				zhuanrang_bind_scroll.requestFocus();
				return false;
			}
		});
		
		bankcode_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // Hands bank selection to BankUtil; any choice reported through its click
				 // override ends up in updateBank.
				 bankUtil.init();
			}
		});
	}

	@Override
	protected void onActivityDestorying() {

	}

	public BankBean2 getSelectBankInfo() {
		return selectBankInfo;
	}

	public void setSelectBankInfo(BankBean2 selectBankInfo) {
		this.selectBankInfo = selectBankInfo;
	}

	public TextView getZd_title() {
		return zd_title;
	}

	public void setZd_title(TextView zd_title) {
		this.zd_title = zd_title;
	}

	public TextView getAmount_buy() {
		return amount_buy;
	}

	public void setAmount_buy(TextView amount_buy) {
		this.amount_buy = amount_buy;
	}

	public ImageView getScan_card() {
		return scan_card;
	}

	public TextView getCharge() {
		return charge;
	}

	public void setCharge(TextView charge) {
		this.charge = charge;
	}

	public TextView getAll_to_pay() {
		return all_to_pay;
	}

	public void setAll_to_pay(TextView all_to_pay) {
		this.all_to_pay = all_to_pay;
	}

	public String getCardNo() {
		// Reads the live field rather than the cache, so the result is right even if focus never
		// left the field; e.g. "6222 0212" gives "62220212".
		cardNo = cardno_edit.getText().toString().trim().replace(" ", "");
		 return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public Button getNext_step() {
		return next_step;
	}

	public Button getSupport_bank_btn() {
		return support_bank_btn;
	}

	public EditText getCardno_edit() {
		return cardno_edit;
	}
	
	

}
