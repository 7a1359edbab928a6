/*
 * Asks /regist/getIsVerify whether the user is verified, with no parameters, and wraps the reply
 * in GetIsVerifyResponse; fake data is off.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

public class GetIsVerifyRequest extends HttpRequestMessage<GetIsVerifyResponse>{

	@Override
	public boolean isSupportFakeData() {
		return false;
	}
	@Override
	public GetIsVerifyResponse createResponseMessage(String response) {
		return new GetIsVerifyResponse(response);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp()+"/regist/getIsVerify";
	}

}
