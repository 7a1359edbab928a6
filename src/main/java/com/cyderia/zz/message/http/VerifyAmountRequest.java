/*
 * Submits an amount for verification and recharge, sending the string unchanged as the amount
 * parameter, so the caller formats it; the reply becomes a VerifyAmountResponse and fake data is
 * off.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

/**
 * 提交金额请求
 * 
 */
public class VerifyAmountRequest extends
		HttpRequestMessage<VerifyAmountResponse> {

	public VerifyAmountRequest(String amount) {
		params.add(new BasicNameValuePair("amount", amount));

	}

	@Override
	public boolean isSupportFakeData() {
		return false;
	}

	@Override
	public VerifyAmountResponse createResponseMessage(String responseResult) {
		return new VerifyAmountResponse(responseResult);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/payment/verifyAndRecharge";
	}

}
