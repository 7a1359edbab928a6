/*
 * Builds the request that changes the bound mobile number after a four-element identity check. It
 * posts the name, ID card, bank card, current phone, phone verification code, phone token and new
 * number to one endpoint. The reply is read by ModifyMobileByFourElementResponse.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.bean.modifymobile.ByFourElementBean;
import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

/**
 * 四要素更改手机
 *
 */
public class ModifyMobileByFourElementRequest extends HttpRequestMessage<ModifyMobileByFourElementResponse> {

	public ModifyMobileByFourElementRequest(ByFourElementBean fourElementBean){
		// Every bean field is sent as it stands, so a null bean throws NullPointerException here.
		params.add(new BasicNameValuePair("userName", fourElementBean.userName));
        params.add(new BasicNameValuePair("idCard",fourElementBean.idCard));
        params.add(new BasicNameValuePair("bankCard", fourElementBean.bankCard));
        params.add(new BasicNameValuePair("phone", fourElementBean.phone));
        params.add(new BasicNameValuePair("phoneVerifyCode", fourElementBean.phoneVerifyCode));
        params.add(new BasicNameValuePair("phoneToken", fourElementBean.phoneToken));
        params.add(new BasicNameValuePair("newPhone", fourElementBean.newPhone));
	}
	@Override
	public ModifyMobileByFourElementResponse createResponseMessage(String responseResult) {
		return new ModifyMobileByFourElementResponse(responseResult);
	}

	@Override
	public String getRequestUrl() {
		 return AppConfig.getSerVerIp() +  "/updateMobile/updateMobileByBankCheck";
	}

}
