/*
 * Fetches a bank name and card number from /regist/getVBankInfo with no parameters, wrapping the
 * reply in GetVBankInfoResponse; fake data is off.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

public class GetVBankInfoRequest extends HttpRequestMessage<GetVBankInfoResponse>{

	@Override
	public boolean isSupportFakeData() {
		return false;
	}
	@Override
	public GetVBankInfoResponse createResponseMessage(String response) {
		return new GetVBankInfoResponse(response);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp()+"/regist/getVBankInfo";
	}

}
