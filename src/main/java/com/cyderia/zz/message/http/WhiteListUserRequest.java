/*
 * Builds a request that sends the current login token to the server's recharge whitelist check and
 * turns the reply into a WhiteListUserResponse.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.state.Login;

import org.apache.http.message.BasicNameValuePair;

public class WhiteListUserRequest extends HttpRequestMessage<HttpResponseMessage>{
	
	public WhiteListUserRequest(Login login){
		// The token is copied into the form when the request is constructed.
		params.add(new BasicNameValuePair("token", login.getToken()));
	}
	@Override
	public WhiteListUserResponse createResponseMessage(String responseResult) {
		return new WhiteListUserResponse(responseResult);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/rechargewhitelist/judge";
	}

}
