/*
 * Second step of the card-binding flow. It reads the detail, bank and card number passed on by the
 * first step and shows the card number grouped. It then collects the real name and ID number, and
 * once both pass validation it sends all five values to the third step.
 */
package com.cyderia.zz.zhuanrang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.bean.doInvest.BankBean2;
import com.cyderia.zz.bean.zhuanrang.ZhuanRangDetailBean;
import com.cyderia.zz.commutils.CommonUtils;

public class ZhuanRangBindActivity_2 extends BaseActivity<ZhuanRangBindViewHolder_2> {

	private ZhuanRangDetailBean detail;
	private BankBean2 bankInfo;
	private String cardNo;
	private String realName;
	private String idNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mViewHolder = new ZhuanRangBindViewHolder_2(this);
		detail = (ZhuanRangDetailBean) getIntent().getSerializableExtra("detail");
		// The card number was put as a String, which is Serializable, so reading it back with
		// getSerializableExtra and a cast works.
		cardNo = (String) getIntent().getSerializableExtra("cardNo");
		bankInfo = (BankBean2) getIntent().getSerializableExtra("bankInfo");
		initData();
		initEvent();
	}

	private boolean checkIdNo() {
		// The ID is uppercased before validation, so lowercase letters are judged like uppercase
		// ones. A null result means valid, and any other value is the message to show.
		String result = CommonUtils.checkIdNo(mViewHolder.getIdno_edit().getText().toString().toUpperCase());
		if (result != null) {
			mViewHolder.showMsg(result);
			return false;
		}
		return true;
	}

	private void initData() {
		mViewHolder.getCardno().setText(CommonUtils.blankCardNo(cardNo));
	}

	private boolean checkInfo() {
		// Name is checked before ID, so only the first failing check's message is shown.
		if (CommonUtils.isNull(mViewHolder.getRealname_edit().getText().toString())) {
			mViewHolder.showMsg("请输入您的真实姓名");
			return false;
		} else if (!checkIdNo()) {
			return false;
		}
		return true;
	}

	private void initEvent() {
		mViewHolder.getNext_step().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkInfo()) {
					realName = mViewHolder.getRealname_edit().getText().toString();
					idNo = mViewHolder.getIdno_edit().getText().toString();
					Intent intent = new Intent(ZhuanRangBindActivity_2.this, ZhuanRangBindActivity_3.class);
					intent.putExtra("detail", detail);
					intent.putExtra("bankInfo", bankInfo);
					intent.putExtra("cardNo", cardNo);
					intent.putExtra("realName", realName);
					intent.putExtra("idNo", idNo);
					startActivity(intent);
				}
			}
		});
	}
}
