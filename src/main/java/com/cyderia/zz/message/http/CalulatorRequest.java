/*
 * Sends an amount and a loan id to the repayment calculator endpoint, with fake data off. The
 * caller's tag is stored on the request and passed to the response as its own tag.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class CalulatorRequest extends HttpRequestMessage<CalulatorResponse>{
	
	public CalulatorRequest(String amount, String loanId, String tag) {
		params.add(new BasicNameValuePair("amount", amount));
		params.add(new BasicNameValuePair("loanId", loanId));
		this.mTag=tag;
	}
	@Override
	public boolean isSupportFakeData() {
		return false;
	}

	@Override
	public CalulatorResponse createResponseMessage(String result) {
		return new CalulatorResponse(result,mTag);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp()+"/loan/calulator";
	}

}
