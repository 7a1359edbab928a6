/*
 * Requests the bank code lists from /bank/getBankCodes with no parameters and wraps the reply in
 * GetBankInfoResponse; fake data is off.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

public class GetBankInfoRequest extends HttpRequestMessage<GetBankInfoResponse>{

	@Override
	public boolean isSupportFakeData() {
		return false;
	}
	@Override
	public GetBankInfoResponse createResponseMessage(String response) {
		return new GetBankInfoResponse(response);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp()+"/bank/getBankCodes";
	}

}
