/*
 * Queries user info and returns a UserMessageResponse, narrowing the declared HttpResponseMessage
 * return type.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

/**
 * 用户信息请求
 * 
 */
public class UserMessageRequest extends HttpRequestMessage<HttpResponseMessage> {
	@Override
	public UserMessageResponse createResponseMessage(String responseResult) {
		return new UserMessageResponse(responseResult);
	}
	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/user/userMessage";
	}
}
