/*
 * Fetches stored bank-binding details (holder, ID, card, bank and region fields) without sending
 * parameters. The response is tagged "BackForBindBankRequest" and fake data is off.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

public class BackForBindBankRequest extends HttpRequestMessage<BackForBindBankResponse>{
	@Override
	public boolean isSupportFakeData() {
		return false;
	}
	

	@Override
	public BackForBindBankResponse createResponseMessage(String result) {
		return new BackForBindBankResponse(result,"BackForBindBankRequest");
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp()+"/regist/backForBindBank";
	}

}
