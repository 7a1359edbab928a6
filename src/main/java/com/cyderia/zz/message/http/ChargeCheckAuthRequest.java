/*
 * Fetches charge authorization details without adding any parameters. Its response uses the tag
 * "CheckAuthRequest", the same string that CheckAuthRequest's response carries.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

public class ChargeCheckAuthRequest extends HttpRequestMessage<ChargeCheckAuthResponse>{
	@Override
	public boolean isSupportFakeData() {
		return false;
	}
	

	@Override
	public ChargeCheckAuthResponse createResponseMessage(String result) {
		return new ChargeCheckAuthResponse(result,"CheckAuthRequest");
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp()+"/payment/checkAuth";
	}

}
