/*
 * Registers the device with the server by sending its code as deviceNumber to /login/saveDevice;
 * PushMsgResponse flattens the reply into a string map.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class PushMsgRequest extends HttpRequestMessage<PushMsgResponse> {
	public PushMsgRequest(String deviceCode) {
		params.add(new BasicNameValuePair("deviceNumber",
				 deviceCode));
	}

	@Override
	public boolean isSupportFakeData() {
		return false;
	}
	@Override
	public PushMsgResponse createResponseMessage(String result) {
		return new PushMsgResponse(result);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/login/saveDevice";
	}
}
