/*
 * Sends the login check request to /user/userMessage with this device's number, taken from the
 * application object. The tag given to the constructor goes to the superclass, and the inherited
 * mTag is passed on to the response.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.MszzApplication;
import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

/**
 * 登录校验消息(Http)
 *
 */
public class LoginVerifyHttpRequestMessage extends HttpRequestMessage<LoginVerifyHttpResponseMessage> {

    public LoginVerifyHttpRequestMessage(String tag) {
        super(tag);
        params.add(new BasicNameValuePair("deviceNumber", MszzApplication.getmMszzApplication().getDeviceNum()));
    }

    @Override
    public LoginVerifyHttpResponseMessage createResponseMessage(String result) {
        return new LoginVerifyHttpResponseMessage(result, mTag);
    }

    @Override
    public String getRequestUrl() {
        return AppConfig.getSerVerIp() + "/user/userMessage";
    }
    
}
