/*
 * Builds one investment payment request that can target any of four endpoints, chosen by the
 * caller through payUrl. The constructor copies each non-null field of the PayData's PayInput into
 * a form pair, so omitted fields are not sent at all. The tag is kept only to hand to the
 * ReverifyAndInvestMsgResponse built from the reply. The final URL is the configured server
 * address plus the chosen path.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.bean.doInvest.PayData;
import com.cyderia.zz.bean.doInvest.PayInput;
import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class ReverifyAndInvestMsgRequest extends
		HttpRequestMessage<ReverifyAndInvestMsgResponse> {
	/**
	 * Paths a caller can pass as payUrl; the constructor always overwrites the field, so PAY_NOMAL
	 * is only an initial value.
	 */
	public static final String PAY_WITH_BIND = "/invest/verifyAndInvest";
	public static final String PAY_WITH_CHARGE = "/invest/rechargeAndInvest";
	public static final String PAY_WITH_REBIND = "/invest/reverifyAndInvest";
	public static final String PAY_NOMAL = "/invest/balanceInvest";

	private String payUrl = PAY_NOMAL;
	/**
	 * Not sent to the server; it is handed to the response so the receiver can tell which request
	 * produced the reply.
	 */
	private String tag;

	public ReverifyAndInvestMsgRequest(PayData paydata, String payUrl, String tag) {
		this.tag = tag;
		this.payUrl = payUrl;
		// paydata and its PayInput must not be null, since every field check below dereferences
		// payInput.
		PayInput payInput = paydata.getPuyInput();
		// Each block adds a pair only for a non-null value, so an empty string is still sent but a
		// null field is left out.
		if (payInput.getBankCity() != null) {
			params.add(new BasicNameValuePair("bankCity",
					payInput.getBankCity()));
		}

		if (payInput.getBankCode() != null) {
			params.add(new BasicNameValuePair("bankCode",
					payInput.getBankCode()));
		}

		if (payInput.getBankProvince() != null) {
			params.add(new BasicNameValuePair("bankProvince",
					payInput.getBankProvince()));
		}

		if (payInput.getBuyLeftAll() != null) {
			params.add(new BasicNameValuePair("buyLeftAll",
					payInput.getBuyLeftAll()));
		}

		if (payInput.getCardNo() != null) {
			params.add(new BasicNameValuePair("cardNo",
					payInput.getCardNo()));
		}

		if (payInput.getCityCode() != null) {
			params.add(new BasicNameValuePair("cityCode",
					payInput.getCityCode()));
		}

		// The charge amount goes out under the name rechargeAmount.
		if (payInput.getChargeAmount() != null) {
			params.add(new BasicNameValuePair("rechargeAmount",
					payInput.getChargeAmount()));
		}

		if (payInput.getIdNo() != null) {
			params.add(new BasicNameValuePair("idNo", 
					payInput.getIdNo()));
		}

		if (payInput.getInvestAmount() != null) {
			// 投资金额同时以investMoney和investAmount两个字段发送
			params.add(new BasicNameValuePair("investMoney",
					payInput.getInvestAmount()));
			params.add(new BasicNameValuePair("investAmount",
					payInput.getInvestAmount()));
		}

		if (payInput.getInvestCode() != null) {
			params.add(new BasicNameValuePair("investCode",
					payInput.getInvestCode()));
		}

		if (payInput.getInvestUnit() != null) {
			params.add(new BasicNameValuePair("investUnit",
					payInput.getInvestUnit()));
		}

		if (payInput.getLoanId() != null) {
			params.add(new BasicNameValuePair("loanId",
					payInput.getLoanId()));
		}

		// The password is sent twice, as payPassword and as paymentPassword.
		if (payInput.getPayPassword() != null) {
			params.add(new BasicNameValuePair("payPassword",
					payInput.getPayPassword()));
			params.add(new BasicNameValuePair("paymentPassword",
					payInput.getPayPassword()));
		}

		if (payInput.getPhoneNo() != null) {
			params.add(new BasicNameValuePair("phoneNo",
					payInput.getPhoneNo()));
		}

		if (payInput.getPhoneToken() != null) {
			params.add(new BasicNameValuePair("phoneToken",
					payInput.getPhoneToken()));
		}

		if (payInput.getPhoneVerify() != null) {
			params.add(new BasicNameValuePair("phoneVerify",
					payInput.getPhoneVerify()));
		}

		if (payInput.getProvinceCode() != null) {
			params.add(new BasicNameValuePair("provinceCode",
					payInput.getProvinceCode()));
		}

		if (payInput.getRealName() != null) {
			params.add(new BasicNameValuePair("realName",
					payInput.getRealName()));
		}

		if (payInput.getUseCouponCode() != null) {
			params.add(new BasicNameValuePair("useCouponCode",
					payInput.getUseCouponCode()));
		}
		if (payInput.getMerOrderId() != null) {
			params.add(new BasicNameValuePair("merOrderId",
					payInput.getMerOrderId()));
		}
		if(payInput.getAuthTypeEnumValue() != null){
			params.add(new BasicNameValuePair("authTypeEnumValue", payInput.getAuthTypeEnumValue()));
		}
		if(payInput.getCustId() != null){
			params.add(new BasicNameValuePair("custId", payInput.getCustId()));
		}
	}

	@Override
	public boolean isSupportFakeData() {
		return false;
	}

	@Override
	public ReverifyAndInvestMsgResponse createResponseMessage(String result) {
		// Passes the tag along so the response's getTag returns it.
		return new ReverifyAndInvestMsgResponse(result, tag);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + payUrl;
	}

}
