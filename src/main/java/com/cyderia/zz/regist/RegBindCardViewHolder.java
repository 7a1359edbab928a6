/*
 * Runs the bank-card binding screen: it inflates the layout, finds its widgets, and opens pick
 * dialogs for bank, area and sub-bank, storing each pick in a field and showing it on a button or
 * edit box. Clicks on back, verify-code, submit and agreement go to the activity, which reads the
 * form through the getters here. A sub-bank search sends a GetSubBankInfoRequest through
 * MessageCenter; the registered listener turns the response into a Message for mHandler, which
 * hides the progress bar and shows either a toast or the sub-bank dialog. The listener is
 * registered when the holder is built and removed in onActivityDestorying.
 */
package com.cyderia.zz.regist;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.BankInfo;
import com.cyderia.zz.data.CmCityinfo;
import com.cyderia.zz.data.CmProvinceinfo;
import com.cyderia.zz.data.SubBankInfo;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.GetSubBankInfoRequest;
import com.cyderia.zz.message.http.GetSubBankInfoResponse;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.evveria.app.R;

import java.util.List;

public class RegBindCardViewHolder extends BaseViewHolder {

	protected static final String TAG = "RegBindCardViewHolder";
	private RegBindCardActivity  mActivity = null;
	private NavigationBar mNavigationBar = null;
	private View mBackView = null;
	private EditText realname_edit;
	private EditText idno_edit;
	private EditText cardno_edit;
	private Button bankcode_edit;
	private Button area_edit;
	private EditText subbank_edit;
	private TextView mobile_txt;
	private EditText vcode_edit;
	private Button get_verify_code_btn;
	private Button submit;
	private CheckBox is_agree_checkBox;
	private TextView agreement_txt;
	private LinearLayout phone_vcode_container;
	/**
	 * True while the phone verification-code section is shown; set only through setIsVerify.
	 */
	private boolean isVerify;
	private RelativeLayout subBankR;
	private Button search_bank_btn;
	private ProgressBar progressbar;
	/**
	 * Current picks from the dialogs or setters; null means nothing chosen yet.
	 */
	private BankInfo selectBankInfo;
	private SubBankInfo selectSubBankInfo;
	private BankCodeDialog bankCodeDialog;
	private CmProvinceinfo selectCmProvinceinfo;
	private CmCityinfo selectCmCityinfo;
	private AreaInfoDialog areaInfoDialog;
	private SubBankInfoDialog subBankInfoDialog;
	
	/**
	 * initUI must run first because it sets the content view and creates the dialogs and views
	 * that the listener path later uses.
	 */
	public RegBindCardViewHolder(RegBindCardActivity activity) {
		super(activity);
		this.mActivity = activity;
		initUI();
		initListener();
	}
	
	private void initListener() {
		// The isRegistered check keeps the same listener from being registered twice.
		if(!MessageCenter.getInstance().isRegistered(getSubBankInfoResListener)){
			MessageCenter.getInstance().registListener(getSubBankInfoResListener);
		}
	}

	//-- init ui
	private void initUI() {
		// The layout must be set before any findViewById call below, or those lookups would find
		// nothing.
		mActivity.setContentView(R.layout.activity_bindcard);
		
		// init title bar
		mNavigationBar = ViewUtil.initActionBar(mActivity, "");
		mNavigationBar.setTitle(R.string.reg_bindbank_title);
		mBackView = mNavigationBar.addLeftBackView();
		mBackView.setOnClickListener(mActivity);
		
		realname_edit = (EditText) mActivity.findViewById(R.id.realname_edit);
		idno_edit = (EditText) mActivity.findViewById(R.id.idno_edit);
		bankcode_edit = (Button) mActivity.findViewById(R.id.bankcode_edit);
		cardno_edit = (EditText) mActivity.findViewById(R.id.cardno_edit);
		area_edit = (Button) mActivity.findViewById(R.id.area_edit);
		subbank_edit = (EditText) mActivity.findViewById(R.id.subbank_edit);
		mobile_txt = (TextView) mActivity.findViewById(R.id.mobile_txt);
		vcode_edit = (EditText) mActivity.findViewById(R.id.vcode_edit);
		subBankR = (RelativeLayout) mActivity.findViewById(R.id.subBankR);
		
		search_bank_btn = (Button) mActivity.findViewById(R.id.search_bank_btn);
		get_verify_code_btn = (Button) mActivity.findViewById(R.id.get_verify_code_btn);
		submit = (Button) mActivity.findViewById(R.id.submit);
		is_agree_checkBox = (CheckBox) mActivity.findViewById(R.id.is_agree_checkBox);
		// Submit is enabled only while the agreement box is checked, and disabled again when it is
		// unchecked.
		is_agree_checkBox.setOnCheckedChangeListener(
			new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						// 已勾选
						submit.setEnabled(true);
					} else {
						// 未勾选
						submit.setEnabled(false);
					}
				}
			}
		);
		agreement_txt = (TextView) mActivity.findViewById(R.id.agreement_txt);
		phone_vcode_container = (LinearLayout) mActivity.findViewById(R.id.phone_vcode_container);
		progressbar = (ProgressBar) mActivity.findViewById(R.id.progressBar);
		
		// These clicks are handled by the activity itself, which pulls the values from this
		// holder.
		get_verify_code_btn.setOnClickListener(mActivity);
		submit.setOnClickListener(mActivity);
		agreement_txt.setOnClickListener(mActivity);
		
		bankCodeDialog = new BankCodeDialog(mActivity, new Runnable() {
			
			@Override
			public void run() {
				// The dialog's callback posts its work to the UI thread, so the dismiss and widget
				// updates run there whatever thread calls it.
				mActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						bankCodeDialog.dismiss();
						
						selectBankInfo = bankCodeDialog.getSelectBankInfo();
						if(selectBankInfo == null) {
							Toast.makeText(mActivity, "请选择开户行", Toast.LENGTH_LONG).show();
						} else {
							bankcode_edit.setText(selectBankInfo.getBankName());
							// An isArea of 0 shows the sub-bank row and 1 hides it; any other
							// value leaves the row as it was.
							if(selectBankInfo.getIsArea() == 0) {
								subBankR.setVisibility(View.VISIBLE);
							} else if(selectBankInfo.getIsArea() == 1) {
								subBankR.setVisibility(View.GONE);
							}
							// A new bank clears the sub-bank pick, since the old sub-bank was
							// found under the earlier bank code.
							selectSubBankInfo = null;
						}
					}
				});
			}
		});
		
		areaInfoDialog = new AreaInfoDialog(mActivity, new Runnable() {
			
			@Override
			public void run() {
				mActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						areaInfoDialog.dismiss();
						
						selectCmProvinceinfo = areaInfoDialog.getSelectCmProvinceinfo();
						selectCmCityinfo = areaInfoDialog.getSelectCmCityinfo();
						
						// Province is checked before city, so a missing province gives the
						// province toast even when the city is also missing.
						if(selectCmProvinceinfo == null) {
							Toast.makeText(mActivity, "请选择地区信息", Toast.LENGTH_LONG).show();
						} else if(selectCmCityinfo == null) {
							Toast.makeText(mActivity, "请选择城市信息", Toast.LENGTH_LONG).show();
						} else {
							// For province codes "110" and "120" the label is the province name
							// alone; otherwise it is the province name directly followed by the
							// city name, e.g. "P" and "C" give "PC".
							if(selectCmProvinceinfo.getPifCode().equals("110") 
									|| selectCmProvinceinfo.getPifCode().equals("120")) {
								area_edit.setText(selectCmProvinceinfo.getPifName());
							} else {
								area_edit.setText(selectCmProvinceinfo.getPifName() + selectCmCityinfo.getCitName());
							}
						}
					}
				});
			}
		});
		
		bankcode_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				bankCodeDialog.show();
			}
		});
		
		area_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				areaInfoDialog.show();
			}
		});
		
		subBankInfoDialog = new SubBankInfoDialog(mActivity, new Runnable() {
			
			@Override
			public void run() {
				mActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						subBankInfoDialog.dismiss();
						selectSubBankInfo = subBankInfoDialog.getSelectSubBankInfo();
						if(selectSubBankInfo == null) {
							Toast.makeText(mActivity, "请选择支行", Toast.LENGTH_LONG).show();
						} else {
							subbank_edit.setText(selectSubBankInfo.getBankName());
						}
					}
				});
			}
		});
		
		// A search needs a non-empty keyword and a chosen bank with a non-empty code; only then is
		// the progress bar shown and the request sent. mHandler hides the bar when the answer
		// comes.
		search_bank_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String keyWord = subbank_edit.getText().toString();
				if(keyWord != null && keyWord.length() != 0){
					if(selectBankInfo == null || selectBankInfo.getBankCode() == null || 
							"".equals(selectBankInfo.getBankCode())){
						Toast.makeText(mActivity, "请选择开户行", Toast.LENGTH_LONG).show();
					} else{
						progressbar.setVisibility(View.VISIBLE);
						MessageCenter.getInstance().sendMessage(
							new GetSubBankInfoRequest(
								selectBankInfo.getBankCode(), keyWord)
						);
					}
				} else {
					Toast.makeText(mActivity, "请输入支行关键字", Toast.LENGTH_LONG).show();
				}
			}
		});
		
		// When the card box loses focus, its spaces are removed and the number is redisplayed
		// through CommonUtils.blankCardNo, so the box may hold added spaces; getCardNo removes
		// them again.
		cardno_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					String cardNo = cardno_edit.getText().toString();
					if(cardNo != null && cardNo.length() != 0) {
						cardNo = cardNo.trim().replaceAll(" ", "");
						cardno_edit.setText(CommonUtils.blankCardNo(cardNo));
					}
				}
			}
		});
	}
	
	public View getBackView() {
		return mBackView;
	}
	
	public Button getVerifyCodeBtn() {
		return get_verify_code_btn;
	}
	
	public View getSubmitBtn() {
		return submit;
	}

	@Override
	protected void onActivityDestorying() {
		// Removing the listener here stops responses from reaching this holder after the activity
		// is destroyed.
		if(MessageCenter.getInstance().isRegistered(getSubBankInfoResListener)){
			MessageCenter.getInstance().unRegistListener(getSubBankInfoResListener);
		}
		
		if(bankCodeDialog != null) {
			bankCodeDialog.destroy();
		}
		if(areaInfoDialog != null) {
			areaInfoDialog.destroy();
		}
	}
	
	public boolean getIsVerify() {
		return isVerify;
	}

	
	/**
	 * 是否验证手机
	 * @param isVerify
	 */
	public void setIsVerify(boolean isVerify, String phone) {
		this.isVerify = isVerify;
		if(this.isVerify) {
			phone_vcode_container.setVisibility(View.VISIBLE);
			mobile_txt.setText(phone);
		} else {
			phone_vcode_container.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 真实姓名
	 * @return
	 */
	public String getRealName() {
		return realname_edit.getText().toString();
	}
	public void setRealName(String realName) {
		realname_edit.setText(realName);
	}

	/**
	 * 身份证号
	 * @return
	 */
	public String getIdNo() {
		return idno_edit.getText().toString();
	}
	public void setIdNo(String idNo) {
		idno_edit.setText(idNo);
	}
	
	/**
	 * 开户行
	 * @return
	 */
	public BankInfo getBankInfo() {
		return selectBankInfo;
	}
	
	public void setBankInfo(BankInfo bankInfo){
		this.selectBankInfo = bankInfo;
		bankcode_edit.setText(selectBankInfo.getBankName());
		if(bankCodeDialog != null) {
			bankCodeDialog.setSelectBankInfo(selectBankInfo);
		}
	}

	/**
	 * 获取卡号
	 * @return
	 */
	public String getCardNo() {
		// Returns null for an empty box; otherwise it trims the text and removes every space, e.g.
		// "6222 0000 1111" gives "622200001111".
		String cardNo = cardno_edit.getText().toString();
		if(cardNo != null && cardNo.length() != 0) {
			cardNo = cardNo.trim().replaceAll(" ", "");
		} else {
			cardNo = null;
		}
		return cardNo;
	}
	
	public void setCardNo(String cardNo){
		// A null card number leaves the box unchanged.
		if(cardNo != null){
			cardno_edit.setText(CommonUtils.blankCardNo(cardNo));
		}
	}

	/**
	 * 获取省份信息
	 * @return
	 */
	public CmProvinceinfo getCmProvinceinfo() {
		return selectCmProvinceinfo;
	}
	
	/**
	 * Only stores the value; the area label updates when setCmCityinfo is called afterwards.
	 */
	public void setCmProvinceinfo(CmProvinceinfo cmProvinceinfo){
		this.selectCmProvinceinfo = cmProvinceinfo;
	}
	
	/**
	 * 获取城市
	 * @return
	 */
	public CmCityinfo getCmCityinfo() {
		return selectCmCityinfo;
	}
	
	/**
	 * Call setCmProvinceinfo first: the label and the dialog's picks are updated only when both
	 * province and city are non-null.
	 */
	public void setCmCityinfo(CmCityinfo cmCityinfo){
		this.selectCmCityinfo = cmCityinfo;
		
		if(selectCmProvinceinfo != null && selectCmCityinfo != null) {
			if(selectCmProvinceinfo.getPifCode().equals("110") 
					|| selectCmProvinceinfo.getPifCode().equals("120")) {
				area_edit.setText(selectCmProvinceinfo.getPifName());
			} else {
				area_edit.setText(selectCmProvinceinfo.getPifName() + selectCmCityinfo.getCitName());
			}
			if(areaInfoDialog != null) {
				areaInfoDialog.setSelectCmProvinceinfo(selectCmProvinceinfo);
				areaInfoDialog.setSelectCmCityinfo(selectCmCityinfo);
			}
		}
	}

	/**
	 * 支行信息
	 * @return
	 */
	public SubBankInfo getSubBankinfo() {
		return selectSubBankInfo;
	}
	
	public void setSubBankinfo(SubBankInfo subBankInfo){
		this.selectSubBankInfo = subBankInfo;
		if(selectSubBankInfo != null){
			// A sub-bank name that is null or the literal text "null" is not written to the box,
			// but the row is still made visible.
			if(selectSubBankInfo.getBankName() != null
					&& !"null".equals(selectSubBankInfo.getBankName())) {
				subbank_edit.setText(selectSubBankInfo.getBankName());
			}
			subBankR.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取验证码
	 * @return
	 */
	public String getVCode() {
		return vcode_edit.getText().toString();
	}
	
	public void setVcode(String vCode){
		// The null check allows this to run without touching a missing view; the other setters
		// have no such check.
		if(vcode_edit != null){
			vcode_edit.setText(vCode);
		}
	}
	
	public View getIsAgreeBtn() {
		return is_agree_checkBox;
	}
	
	public boolean isAgree() {
		return is_agree_checkBox.isChecked();
	}
	
	public View getAgreementTxt() {
		return agreement_txt;
	}
	
	/**
	 * Message codes: 2 carries an error string for a toast and 1 carries a GetSubBankInfoResponse.
	 * Every message first hides the progress bar, and any exception while handling is logged and
	 * not rethrown.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			try {
				progressbar.setVisibility(View.GONE);
				if(msg.what == 2){
					Toast.makeText(mActivity, (String)msg.obj, Toast.LENGTH_LONG).show();
				} else if(msg.what == 1){
					GetSubBankInfoResponse response = (GetSubBankInfoResponse)msg.obj;
					if(response != null){
						List<SubBankInfo> datas = response.getSubBankInfo();
						// An empty or null list gives a "not found" toast instead of an empty
						// dialog.
						if(datas == null || datas.size() == 0){
							Toast.makeText(mActivity, "没找到您要搜索的支行信息，请重新输入", Toast.LENGTH_LONG).show();
						} else{
							// The dialog is shown first and then given the search results.
							subBankInfoDialog.show();
							subBankInfoDialog.setDatas(response.getSubBankInfo());
						}
					}
				}
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
		};
	};
	
	/**
	 * Receives sub-bank search responses from MessageCenter; onEventMainThread and onMessage both
	 * end in parseResponse.
	 */
	private IListener<GetSubBankInfoResponse> getSubBankInfoResListener = new IListener<GetSubBankInfoResponse>() {
	
		public void onEventMainThread(GetSubBankInfoResponse response) {
			onMessage(response);
		}
		
		@Override
		public void onMessage(GetSubBankInfoResponse response) {
			parseResponse(response);
		}
		
		// The response is not touched here; it is posted to mHandler so all widget changes happen
		// in handleMessage.
		private void parseResponse(GetSubBankInfoResponse response) {
			// A failed request sends code 2 with the server's error text; a successful one sends
			// code 1 with the whole response.
			if(!response.isRequestSuccess()){
				Message msg = mHandler.obtainMessage();
				msg.what = 2;
				msg.obj = response.getErrorMessage();
				mHandler.sendMessage(msg);
			} else{
				Message msg = mHandler.obtainMessage();
				msg.what = 1;
				msg.obj = response;
				mHandler.sendMessage(msg);
			}

		}
	};
}
