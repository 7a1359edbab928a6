/*
 * Describes a request sent to AppConfig.CHECK_REPAIRE with no parameters of its own; the reply
 * text becomes an AccountMsgResponse, and fake data is turned off.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

public class CheckRepaireRequest extends HttpRequestMessage<AccountMsgResponse> {

	@Override
	public AccountMsgResponse createResponseMessage(String responseResult) {
		return new AccountMsgResponse(responseResult);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.CHECK_REPAIRE;
	}

	@Override
    public boolean isSupportFakeData() {
        return false;
    }
}
