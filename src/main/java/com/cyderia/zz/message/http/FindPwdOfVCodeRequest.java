/*
 * Covers two steps of password recovery. With no phone verify code set, it targets the send-code
 * URL; after setPhoneVerify gets a non-empty code, it targets the check-code URL and sends that
 * code. The same code is copied into FindPwdOfVCodeResponse, so the caller can tell which step
 * replied.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class FindPwdOfVCodeRequest extends HttpRequestMessage<FindPwdOfVCodeResponse> {
    
    private String phone = null;
    private String phoneVerify = null;

    public FindPwdOfVCodeRequest(String phone) {
        this.phone = phone;
        params.add(new BasicNameValuePair("phone", this.phone));
    }

    @Override
    public boolean isSupportFakeData() {
        return false;
    }
    
    public void setImageCode(String rand,String randkey) {
        params.add(new BasicNameValuePair("rand", rand));
        params.add(new BasicNameValuePair("randkey",randkey));
    }

    @Override
    public FindPwdOfVCodeResponse createResponseMessage(String responseResult) {
        return new FindPwdOfVCodeResponse(responseResult,phoneVerify);
    }
    @Override
    public String getRequestUrl() {
    	return (phoneVerify != null && !"".equals(phoneVerify)) ? AppConfig.getSerVerIp() +"/findPassword/checkVerifyCodeforFindLoginPassword" : (AppConfig.getSerVerIp() +"/findPassword/sendVerifyCodeforFindLoginPassword");
    }
    
    /**
     * Call this before the URL is read. An empty string still adds an empty phoneVerify parameter,
     * yet the URL stays on the send-code path.
     */
    public void setPhoneVerify(String pv) {
        this.phoneVerify = pv;
        params.add(new BasicNameValuePair("phoneVerify",this.phoneVerify));
    }


}
