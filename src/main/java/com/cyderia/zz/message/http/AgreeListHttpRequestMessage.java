/*
 * Sends one loanId parameter, the long written in decimal, to the agreement list path; the reply
 * becomes an AgreeListHttpResponseMessage.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class AgreeListHttpRequestMessage extends HttpRequestMessage<AgreeListHttpResponseMessage> {

	public AgreeListHttpRequestMessage(long loanId) {
		params.add(new BasicNameValuePair("loanId", String.valueOf(loanId)));
	}

	@Override
	public AgreeListHttpResponseMessage createResponseMessage(String result) {

		return new AgreeListHttpResponseMessage(result);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/loan/getAgreementList";
	}
}
