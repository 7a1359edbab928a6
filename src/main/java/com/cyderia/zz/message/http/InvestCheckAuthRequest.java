/*
 * Sends the investment amount and unit to the same investCheckAuth endpoint as
 * InvestCheckAuthMsgRequest, without the extra channel pair, and parses the reply as
 * InvestCheckAuthMsgResponse.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class InvestCheckAuthRequest extends
		HttpRequestMessage<InvestCheckAuthMsgResponse> {
	public InvestCheckAuthRequest(String investAmount,String investUnit) {
		// Both values are sent as the given strings, with no format check here.
		params.add(new BasicNameValuePair("investAmount", investAmount));
		params.add(new BasicNameValuePair("investUnit", investUnit));
	}

	@Override
	public boolean isSupportFakeData() {
		return false;
	}

	@Override
	public InvestCheckAuthMsgResponse createResponseMessage(String result) {

		return new InvestCheckAuthMsgResponse(result);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/invest/investCheckAuth";
	}
}
