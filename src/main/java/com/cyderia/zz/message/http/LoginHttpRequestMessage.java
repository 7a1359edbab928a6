/*
 * Builds the login request, sending the user name, the URL-encoded password, the device model from
 * Build.MODEL, an optional verification code and the device number to /login/userLogin. The name
 * and the encoded password are kept so that the response object can return them to whoever handles
 * the login result.
 */
package com.cyderia.zz.message.http;

import android.os.Build;

import com.cyderia.zz.commutils.EncryptUtil;
import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

/**
 * 登陆的请求消息(Http)
 *
 */
public class LoginHttpRequestMessage extends HttpRequestMessage<LoginHttpResponseMessage> {

    private String mName = null;
    private String mPwd = null;

    public LoginHttpRequestMessage(String username, String password, String vcode, String deviceNumber) {

        String enpwd = EncryptUtil.urlEncode(password);
        params.add(new BasicNameValuePair("userName", username));
        params.add(new BasicNameValuePair("password", enpwd));
        params.add(new BasicNameValuePair("sourceName", Build.MODEL));
        // The vcode parameter is left out for null or empty input rather than sent blank.
        if (vcode != null && vcode.length() > 0) {
            params.add(new BasicNameValuePair("vcode", vcode));
        }

        params.add(new BasicNameValuePair("deviceNumber", deviceNumber));

        mName = username;
        mPwd = enpwd;

    }

    @Override
    public LoginHttpResponseMessage createResponseMessage(String result) {
        return new LoginHttpResponseMessage(result, mName, mPwd);
    }

    @Override
    public String getRequestUrl() {
        return AppConfig.getSerVerIp() + "/login/userLogin";
    }
    

}
