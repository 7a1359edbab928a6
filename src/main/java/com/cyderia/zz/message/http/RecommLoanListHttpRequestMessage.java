/*
 * Fetches the recommended loan list from /loan/getRecommendLoanList, adding no parameters of its
 * own, and parses the reply into RecommLoanListHttpResponseMessage.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

public class RecommLoanListHttpRequestMessage extends HttpRequestMessage<RecommLoanListHttpResponseMessage> {

	public RecommLoanListHttpRequestMessage() {

	}

	@Override
	public RecommLoanListHttpResponseMessage createResponseMessage(String result) {
		return new RecommLoanListHttpResponseMessage(result);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/loan/getRecommendLoanList";
	}

}
