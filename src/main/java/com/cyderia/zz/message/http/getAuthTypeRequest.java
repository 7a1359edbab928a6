/*
 * Requests the payment authentication type from payment/getAuthType with no parameters and without
 * fake data. The reply is wrapped in getAuthTypeResponse.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

public class getAuthTypeRequest extends HttpRequestMessage<getAuthTypeResponse>{

	@Override
	public boolean isSupportFakeData() {
		return false;
	}
	@Override
	public getAuthTypeResponse createResponseMessage(String result) {
		return new getAuthTypeResponse(result);
	}
	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp()+  "/payment/getAuthType";
	}
}
