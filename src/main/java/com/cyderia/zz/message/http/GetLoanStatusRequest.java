/*
 * Requests the status of one loan, sending its id as loanId to /loan/getLoanStatus, and wraps the
 * reply in GetLoanStatusResponse.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class GetLoanStatusRequest extends HttpRequestMessage<GetLoanStatusResponse> {

	public GetLoanStatusRequest(String loanId) {
		params.add(new BasicNameValuePair("loanId", loanId));
	}
	
	@Override
	public boolean isSupportFakeData() {
		return false;
	}
	@Override
	public GetLoanStatusResponse createResponseMessage(String response) {
		return new GetLoanStatusResponse(response);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp()+"/loan/getLoanStatus";
	}

}
