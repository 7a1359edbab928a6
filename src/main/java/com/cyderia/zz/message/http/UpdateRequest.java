/*
 * Asks the version endpoint for the latest app version, sending only app_type=android, and parses
 * the reply into an UpdateResponse; fake data is off and no fake response exists.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

/**
 * app版本更新
 * 
 * 
 * 
 */
public class UpdateRequest extends HttpRequestMessage<UpdateResponse> {

	public UpdateRequest() {
		params.add(new BasicNameValuePair("app_type", "android"));
	}

	@Override
	public boolean isSupportFakeData() {
		return false;
	}

	@Override
	public UpdateResponse createFakeResponseMessage() {
		return null;
	}

	@Override
	public UpdateResponse createResponseMessage(String responseResult) {
		return new UpdateResponse(responseResult);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/appVersion/getAppVersion";
	}

}
