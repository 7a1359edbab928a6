/*
 * Builds a login request from a username, a password and the device model. It also carries another
 * request, which is handed on to the login response so the caller can issue it after login.
 */
package com.cyderia.zz.message.http;

import android.os.Build;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class AutoLoginHttpRequestMessage extends HttpRequestMessage<AutoLoginHttpResponseMessage>{
	
	/**
	 * The request to run after login. It may be null and is passed to the response unchanged.
	 */
	private HttpRequestMessage<? extends HttpResponseMessage> mNextRequstAfterLogined = null;
	
	
	public AutoLoginHttpRequestMessage(String username,String password,HttpRequestMessage<? extends HttpResponseMessage> msg){
		params.add(new BasicNameValuePair("userName",username));
		params.add(new BasicNameValuePair("password",password));
		params.add(new BasicNameValuePair("sourceName", Build.MODEL));
		mNextRequstAfterLogined = msg;
	}

	

	@Override
	public AutoLoginHttpResponseMessage createResponseMessage(String result) {
		return new AutoLoginHttpResponseMessage(result,mNextRequstAfterLogined);
	}



	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp()+"/login/userLogin";
	}

}
