/*
 * Wraps the verification-code reply and carries the code the request held, as picked by
 * PhoneVerifyCodeRequest.createResponseMessage; it adds no parsing of its own.
 */
package com.cyderia.zz.message.http;

public class PhoneVerifyCodeResponse extends HttpResponseMessage {
	private String phoneVerify = null;
	public PhoneVerifyCodeResponse(String result) {
		super(result);
	}
	public PhoneVerifyCodeResponse(String result, String phoneVerify) {
		super(result);
		this.phoneVerify = phoneVerify;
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
