/*
 * Fetches the details of one transfer from getTransLoanDetail and parses them into a
 * ZhuangDetailResponse, the same type the protocol request uses.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class ZhuanRangDetailRequestMessage extends HttpRequestMessage<ZhuangDetailResponse> {



	public ZhuanRangDetailRequestMessage(long loanId) {
		// The loanId argument is sent under the key transId.
		params.add(new BasicNameValuePair("transId",String.valueOf(loanId)));
	}
	@Override
	public ZhuangDetailResponse createResponseMessage(String result) {
		return new ZhuangDetailResponse(result);
	}
	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp()+  "/transLoan/getTransLoanDetail";
	}
}
