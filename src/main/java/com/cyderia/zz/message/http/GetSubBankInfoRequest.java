/*
 * Searches a bank's branches by keyword at /bank/getBankListById, wrapping the reply in
 * GetSubBankInfoResponse.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class GetSubBankInfoRequest extends HttpRequestMessage<GetSubBankInfoResponse>{

	public GetSubBankInfoRequest(String bankCode,String keyWord) {
 
        // Code and keyword go in one bankCodeKey value joined by an underscore, so 102 and abc
        // give "102_abc"; a null keyword becomes the text null.
        params.add(new BasicNameValuePair("bankCodeKey", bankCode+"_"+keyWord));
	}

	@Override
	public boolean isSupportFakeData() {
		return false;
	}
	@Override
	public GetSubBankInfoResponse createResponseMessage(String response) {
		return new GetSubBankInfoResponse(response);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp()+"/bank/getBankListById";
	}

}
