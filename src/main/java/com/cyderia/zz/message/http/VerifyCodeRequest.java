/*
 * Requests an SMS verification code, choosing the endpoint from action: 1 registration, 2 card
 * binding, 3 pay password reset.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取短信验证码请求
 * 
 */
public class VerifyCodeRequest extends HttpRequestMessage<VerifyCodeResponse> {

	private int action = 0;
	private String phone = null;
	
	/**
	 * This form sends no phone parameter.
	 */
	public VerifyCodeRequest(int action) {
		this.action = action;
	}
	
	public VerifyCodeRequest(int action,String phone) {
		this.action = action;
		this.phone = phone;
		params.add(new BasicNameValuePair("phone", this.phone));
	}
	
	/**
	 * Appends the image code as rand and its randkey alongside any phone already added.
	 */
	public void setImageCode(String rand,String randkey) {
		params.add(new BasicNameValuePair("rand", rand));
		params.add(new BasicNameValuePair("randkey", randkey));
	}

	@Override
	public boolean isSupportFakeData() {
		return false;
	}

	@Override
	public VerifyCodeResponse createResponseMessage(String responseResult) {
		return new VerifyCodeResponse(responseResult);
	}

	@Override
	public String getRequestUrl() {
		String url = null;
		switch(action) {
		case 1: //注册时获取验证码
			url = AppConfig.getSerVerIp() + "/regist/sendVCodeForAccount";
			break;
		case 2: //绑卡时获取验证码
			url = AppConfig.getSerVerIp() + "/regist/sendVCodeForBindBank";
			break;
		case 3: //重置支付密码时获取验证码
			url = AppConfig.getSerVerIp() + "/regist/sendVCodeForPayPwd";
			break;
		}
		// For any action other than 1, 2 or 3, no case matches and null is returned.
		return url;
	}

}
