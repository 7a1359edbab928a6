/*
 * Fetches the user's bank card information without adding any parameters. The response is tagged
 * "CheckAuthRequest" and reads only the completedArea flag.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

public class CheckAuthRequest extends HttpRequestMessage<CheckAuthResponse>{
	@Override
	public boolean isSupportFakeData() {
		return false;
	}
	

	@Override
	public CheckAuthResponse createResponseMessage(String result) {
		return new CheckAuthResponse(result,"CheckAuthRequest");
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp()+"/bankcard/getUserBankcardInfo";
	}

}
