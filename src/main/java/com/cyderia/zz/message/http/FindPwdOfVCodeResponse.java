/*
 * Logs the raw reply text. The two-argument form also records the phone verify code the request
 * carried, letting the caller tell the send step (null) from the check step.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.util.LogUtil;

public class FindPwdOfVCodeResponse extends HttpResponseMessage {
    private String phoneVerify = null;
    public FindPwdOfVCodeResponse(String responseResult){
        super(responseResult);
        LogUtil.i(TAG, responseResult);
    }
    public FindPwdOfVCodeResponse(String responseResult,String pv){
        super(responseResult);
        this.phoneVerify = pv;
        LogUtil.i(TAG, responseResult);
    }

    @Override
    protected void buildSpecMessage() {
    }
	public String getPhoneVerify() {
		return phoneVerify;
	}
	public void setPhoneVerify(String phoneVerify) {
		this.phoneVerify = phoneVerify;
	}

}
