/*
 * Sends a logout request with no parameters to /login/logout and parses the reply as a
 * LogoutHttpResponseMessage.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

/**
 * 登出请求消息(Http)
 *
 */
public class LogoutHttpRequestMessage extends HttpRequestMessage<LogoutHttpResponseMessage> {

    public LogoutHttpRequestMessage() {
    }

    @Override
    public LogoutHttpResponseMessage createResponseMessage(String result) {
        return new LogoutHttpResponseMessage(result);
    }

    @Override
    public String getRequestUrl() {
        return AppConfig.getSerVerIp() + "/login/logout";
    }
    
}
