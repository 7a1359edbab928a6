/*
 * First step of binding a bank card to buy a transferred loan. It shows the transfer's title,
 * amount, buyer charge and total from the "content" extra. The user then gives a card number,
 * typed or scanned, and picks a bank. On "next" the detail, bank and card number go to the second
 * step. A bank-list listener owned by the view holder's BankUtil is registered in onCreate and
 * removed in onDestroy, and the support-bank button sends the request that feeds it.
 */
package com.cyderia.zz.zhuanrang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.bean.doInvest.BankBean2;
import com.cyderia.zz.bean.zhuanrang.ZhuanRangDetailBean;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.doinvest.BankUtil;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.GetBankListMsgRequest;
import com.evveria.app.R;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

public class ZhuanRangBindActivity_1 extends BaseActivity<ZhuanRangBindViewHolder_1> {
	private BankUtil bankUtil;
	private ZhuanRangDetailBean detail;
	private BankBean2 bankInfo;
	private String cardNo;
	/**
	 * Request code for the card scan; onActivityResult recognises a scan by its result extra
	 * rather than by this code.
	 */
	protected static final int MY_SCAN_REQUEST_CODE = 100;
	private static final String TAG = "ZhuanRangBindActivity_1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view holder must exist before its BankUtil is read and before initData fills its
		// views.
		mViewHolder = new ZhuanRangBindViewHolder_1(this);
		bankUtil = mViewHolder.getBu();
		// initData dereferences this detail, so the launching screen must supply the "content"
		// extra.
		detail = (ZhuanRangDetailBean) getIntent().getSerializableExtra("content");
		// Lets bank-list responses reach BankUtil; the matching unregister is in onDestroy.
		MessageCenter.getInstance().registListener(bankUtil.getQueryBankListListener());

		initData();
		initEvent();

	}

	void initData() {
		mViewHolder.getZd_title().setText(detail.getTitle());
		mViewHolder.getAmount_buy().setText(
				String.format(getResources().getString(R.string.inverst_buy_num),
						ViewUtil.formatDouble(detail.getTransLoan().getAmount())));
		mViewHolder.getCharge().setText(
				String.format(getResources().getString(R.string.inverst_buy_num),
						detail.getTransLoan().getBuyerCharge()));
		// Total is charge plus amount: an amount of 1000 with a charge of 5 shows ￥ followed by
		// the formatted 1005.
		mViewHolder.getAll_to_pay().setText(
				"￥"
						+ ViewUtil.formatDouble((detail.getTransLoan().getBuyerCharge() + detail.getTransLoan().getAmount())));
	}

	/**
	 * Copies the selected bank and card number into fields that the next-step intent sends. The
	 * card number is checked first, so an invalid number reports that error even when no bank is
	 * chosen.
	 */
	private boolean checkInfo() {
		bankInfo = mViewHolder.getSelectBankInfo();
		cardNo = mViewHolder.getCardNo();
		if (!CommonUtils.checkBankCardNo(cardNo)) {
			mViewHolder.showMsg("请输入正确的银行卡号");
			return false;
		} else if (bankInfo == null) {
			mViewHolder.showMsg("请选择开户行");
			return false;
		}
		return true;
	}

	void initEvent() {
		mViewHolder.getNext_step().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (checkInfo()) {
					Intent intent = new Intent(ZhuanRangBindActivity_1.this, ZhuanRangBindActivity_2.class);
					intent.putExtra("detail", detail);
					intent.putExtra("bankInfo", bankInfo);
					intent.putExtra("cardNo", cardNo);
					startActivity(intent);
				}
			}
		});

		mViewHolder.getSupport_bank_btn().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The bank-list request carries this class's name.
				MessageCenter.getInstance().sendMessage(new GetBankListMsgRequest(ZhuanRangBindActivity_1.class.getName()));
			}
		});

		mViewHolder.getScan_card().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent scanIntent = new Intent(ZhuanRangBindActivity_1.this, CardIOActivity.class);
				startActivityForResult(scanIntent, MY_SCAN_REQUEST_CODE);

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results carrying the scan extra are handled; anything else leaves the card number
		// unchanged.
		if (data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
			CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
			cardNo = scanResult.cardNumber;
			// Strips every space, so "4111 1111" becomes "41111111". That value is stored in the
			// holder and shown regrouped by blankCardNo.
			cardNo = cardNo.trim().replaceAll(" ", "");
			mViewHolder.setCardNo(cardNo);
			mViewHolder.getCardno_edit().setText(CommonUtils.blankCardNo(cardNo));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageCenter.getInstance().unRegistListener(bankUtil.getQueryBankListListener());
	}

}
