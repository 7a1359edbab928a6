/*
 * Sends the investment amount, unit and a caller-given channel to investCheckAuth, and parses the
 * reply as AccountMsgResponse.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class InvestCheckAuthMsgRequest extends
		HttpRequestMessage<AccountMsgResponse> {
	public InvestCheckAuthMsgRequest(String investAmount,
	  String investUnit,String channel) {
		params.add(new BasicNameValuePair("investAmount", investAmount));
		params.add(new BasicNameValuePair("investUnit", investUnit));
		// The base constructor already added channel "2", so the list holds two channel pairs,
		// with the fixed one first.
		params.add(new BasicNameValuePair("channel", channel));
	}

	@Override
	public boolean isSupportFakeData() {
		return false;
	}

	@Override
	public AccountMsgResponse createResponseMessage(String result) {

		return new AccountMsgResponse(result);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/invest/investCheckAuth";
	}
}
