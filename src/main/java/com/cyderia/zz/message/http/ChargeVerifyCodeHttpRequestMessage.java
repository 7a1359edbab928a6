/*
 * Asks the server to send a verification code for a withholding charge. It sends no parameters,
 * and its response reads nothing from the payload.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

public class ChargeVerifyCodeHttpRequestMessage extends HttpRequestMessage<ChargeVerifyCodeHttpResponseMessage>{
	
	public ChargeVerifyCodeHttpRequestMessage(){	
	}

	@Override
	public ChargeVerifyCodeHttpResponseMessage createResponseMessage(String result) {
		
		return new ChargeVerifyCodeHttpResponseMessage(result);
	}

	@Override
	public String getRequestUrl() {
	return AppConfig.getSerVerIp()+"/charge/sendVCodeForWithholdCharge";	}

}
