/*
 * Asks getLoanDetail for one loan, sending the numeric id as decimal text, and parses the reply as
 * InvestInfoHttpResponseMessage.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class InvestInfoHttpRequestMessage extends
		HttpRequestMessage<InvestInfoHttpResponseMessage> {
	public InvestInfoHttpRequestMessage(long loanId) {
		// For example, loanId 42 is sent as "42".
		params.add(new BasicNameValuePair("loanId", String.valueOf(loanId)));
	}

	@Override
	public InvestInfoHttpResponseMessage createResponseMessage(String result) {
		return new InvestInfoHttpResponseMessage(result);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/loan/getLoanDetail";
	}

}
