/*
 * Registers a payment password. The constructor queues the phone verification code and the
 * password as form pairs. Replies become RegPayPwdResponse, and the endpoint is
 * /regist/registPayPwd on the configured server.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class RegPayPwdRequest extends HttpRequestMessage<RegPayPwdResponse>{

	public RegPayPwdRequest(String phoneVerify, String payPwd){
		params.add(new BasicNameValuePair("phoneVerify", phoneVerify));
		params.add(new BasicNameValuePair("payPwd", payPwd));
	}
	@Override
	public boolean isSupportFakeData() {
		return false;
	}

	@Override
	public RegPayPwdResponse createResponseMessage(String result) {
		return new RegPayPwdResponse(result);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/regist/registPayPwd";
	}

}
