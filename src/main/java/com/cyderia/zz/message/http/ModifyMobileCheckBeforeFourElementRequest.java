/*
 * Sends the new phone number together with the code typed for it. The server checks that code
 * before the four-element change goes ahead.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

/**
 * 四要素更改手机 网络请求——》验证输入新手机验证码正确性
 *
 */
public class ModifyMobileCheckBeforeFourElementRequest extends HttpRequestMessage<ModifyMobileCheckBeforeFourElementResponse> {

	public ModifyMobileCheckBeforeFourElementRequest(String newPhone , String newPhoneVerify){
		// The parameter names newPhone and newPhoneVerify must match the keys the server reads.
		params.add(new BasicNameValuePair("newPhone", newPhone));
        params.add(new BasicNameValuePair("newPhoneVerify",newPhoneVerify));
	}
	@Override
	public ModifyMobileCheckBeforeFourElementResponse createResponseMessage(String responseResult) {
		return new ModifyMobileCheckBeforeFourElementResponse(responseResult);
	}

	@Override
	public String getRequestUrl() {
		 return AppConfig.getSerVerIp() +  "/updateMobile/checkNewMobileVerifyCode";
	}

}
