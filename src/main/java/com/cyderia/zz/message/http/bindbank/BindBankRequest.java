/*
 * Builds the form request that verifies and binds a bank card. The constructor copies ten fields
 * from a BindBankInput into the inherited params list. getRequestUrl appends "/bankcard/verify" to
 * the configured server address. createResponseMessage wraps the server text in the
 * BindBankResponse type from the parent http package.
 */
package com.cyderia.zz.message.http.bindbank;

import com.cyderia.zz.bean.bindbankcard.BindBankInput;
import com.cyderia.zz.message.http.HttpRequestMessage;
import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

/**
 * 绑卡接口
 * 
 */
public class BindBankRequest extends HttpRequestMessage<com.cyderia.zz.message.http.BindBankResponse> {

	/**
	 * Returns false, so this request declares no canned fake response.
	 */
	@Override
	public boolean isSupportFakeData() {
		return false;
	}

	/**
	 * Pairs are added in a fixed order, and a getter that returns null still adds a pair, with a
	 * null value.
	 */
	public BindBankRequest(BindBankInput bindBankInput) {
		params.add(new BasicNameValuePair("bankCode", bindBankInput.getBankCode()));
		params.add(new BasicNameValuePair("cardNo", bindBankInput.getCardNo()));
		params.add(new BasicNameValuePair("realName", bindBankInput.getRealName()));
		params.add(new BasicNameValuePair("idNo", bindBankInput.getIdNo()));
		params.add(new BasicNameValuePair("phoneNo", bindBankInput.getPhoneNo()));
		params.add(new BasicNameValuePair("phoneVerify", bindBankInput.getPhoneVerify()));
		params.add(new BasicNameValuePair("phoneToken", bindBankInput.getPhoneToken()));
		params.add(new BasicNameValuePair("paymentPassword", bindBankInput.getPayMentPassword()));
		params.add(new BasicNameValuePair("merOrderId", bindBankInput.getMerOrderId()));
		params.add(new BasicNameValuePair("custId", bindBankInput.getCustId()));
	}

	@Override
	public com.cyderia.zz.message.http.BindBankResponse createResponseMessage(String result) {

		// The response is built from the raw result text plus the fixed string "QuickBankRequest".
		return new com.cyderia.zz.message.http.BindBankResponse(result,"QuickBankRequest");
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/bankcard/verify";
	}
}
