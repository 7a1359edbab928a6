/*
 * Requests the transfer protocol text for one transfer from getTransProtocol. The reply is parsed
 * by the same ZhuangDetailResponse used for transfer details.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class ZhuanRangAgreeRequestMessage extends HttpRequestMessage<ZhuangDetailResponse> {



	public ZhuanRangAgreeRequestMessage(long loanId) {
		// The constructor argument named loanId is sent under the key transId.
		params.add(new BasicNameValuePair("transId",String.valueOf(loanId)));
	}
	@Override
	public ZhuangDetailResponse createResponseMessage(String result) {
		return new ZhuangDetailResponse(result);
	}
	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp()+  "/transLoan/getTransProtocol";
	}
}
