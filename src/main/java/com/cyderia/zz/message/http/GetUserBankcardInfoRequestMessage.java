/*
 * Requests the user's bank card details from /bankcard/getUserBankcardInfo with no parameters and
 * wraps the reply in GetUserBankcardInfoResponseMessage; fake-data support is left to the base
 * class.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

public class GetUserBankcardInfoRequestMessage extends HttpRequestMessage<GetUserBankcardInfoResponseMessage> {
	@Override
	public GetUserBankcardInfoResponseMessage createResponseMessage(
			String response) {
        
		return new GetUserBankcardInfoResponseMessage(response);
	}

	@Override
	public String getRequestUrl() {

		return AppConfig.getSerVerIp() + "/bankcard/getUserBankcardInfo";
	}

}
