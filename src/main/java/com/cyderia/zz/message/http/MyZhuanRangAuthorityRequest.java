/*
 * Asks the server whether an investment may be transferred. It sends the loan id and investment id
 * taken from a transfer list item, and the reply has no fields of its own.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.bean.zhuanrang.MyZhuangrangItemBean;
import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class MyZhuanRangAuthorityRequest extends
		HttpRequestMessage<MyZhuanRangAuthorityResponse> {

	public MyZhuanRangAuthorityRequest(MyZhuangrangItemBean myZhuanRangItemBean) {
		// Both ids are sent in their String.valueOf text form.
		params.add(new BasicNameValuePair("loanId", String
				.valueOf(myZhuanRangItemBean.getLoanId())));
		params.add(new BasicNameValuePair("investId", String
				.valueOf(myZhuanRangItemBean.getInvestId())));
		
	}

	@Override
	public MyZhuanRangAuthorityResponse createResponseMessage(
			String responseResult) {
		return new MyZhuanRangAuthorityResponse(responseResult);
	}

	@Override
	public String getRequestUrl() {
		return  AppConfig.getSerVerIp() +"/trans/isTransferLoan";
	}

}
