/*
 * Checks a phone against the recharge whitelist, sending the number, its token and the
 * verification code as phone, phoneToken and phoneVerifyCode.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

/**
 * 充值白名单校验请求
 * 
 */
public class WhiteListCheckRequest
    extends HttpRequestMessage<HttpResponseMessage> {

    public WhiteListCheckRequest(String phoneNum, String phoneToken,
            String verfiyCode) {
        params.add(new BasicNameValuePair("phone", phoneNum));
        params.add(new BasicNameValuePair("phoneToken", phoneToken));
        params.add(new BasicNameValuePair("phoneVerifyCode", verfiyCode));
    }

    /**
     * Declared on HttpResponseMessage but returns the narrower WhiteListCheckResponse, which adds
     * no fields.
     */
    @Override
    public WhiteListCheckResponse createResponseMessage(String responseResult) {
        return new WhiteListCheckResponse(responseResult);
    }

    @Override
    public String getRequestUrl() {
        return AppConfig.getSerVerIp() + "/rechargewhitelist/whiteListCheck";
    }
}
