/*
 * Requests cash data without adding any parameters. Fake data is disabled and the fake-response
 * factory returns null.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

public class CashDataRequest extends HttpRequestMessage<CashDataResponse>{
	@Override
	public boolean isSupportFakeData() {
		return false;
	}

	@Override
	public CashDataResponse createFakeResponseMessage() {
		
		return null;
	}

	@Override
	public CashDataResponse createResponseMessage(String result) {
		
		return new CashDataResponse(result);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp()+"/charge/getCashData";
	}

}
