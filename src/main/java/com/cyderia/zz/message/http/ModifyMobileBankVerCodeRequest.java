/*
 * Asks the server to send a bank verification code to the given mobile number. The reply type
 * carries back the phone token for the next step.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class ModifyMobileBankVerCodeRequest extends HttpRequestMessage<ModifyMobileBankVerCodeResponse> {
	
	public ModifyMobileBankVerCodeRequest(String mobileNo){
		params.add(new BasicNameValuePair("mobileNo",mobileNo));
	}


	@Override
	public ModifyMobileBankVerCodeResponse createResponseMessage(
			String responseResult) {
		return new ModifyMobileBankVerCodeResponse(responseResult);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/updateMobile/sendBankVerCode";
	}


}
