/*
 * Asks the same getLoanDetail endpoint for one loan id, optionally with an investor id, and wraps
 * the reply in LoanDetailHttpResponseMessage.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class LoanDetailHttpRequestMessage extends
		HttpRequestMessage<LoanDetailHttpResponseMessage> {
	public LoanDetailHttpRequestMessage(long loanId) {
		params.add(new BasicNameValuePair("loanId", String.valueOf(loanId)));
	}

	/**
	 * Each call appends another investorId pair, so calling it twice sends two.
	 */
	public void addInvestorId(String id) {
		params.add(new BasicNameValuePair("investorId", id));

	}

	@Override
	public LoanDetailHttpResponseMessage createResponseMessage(String result) {
		return new LoanDetailHttpResponseMessage(result);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/loan/getLoanDetail";
	}

}
