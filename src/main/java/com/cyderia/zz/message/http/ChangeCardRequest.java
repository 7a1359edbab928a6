/*
 * Builds the card re-verification request from a ChangeCardInput. At construction it copies eight
 * of the input's values into form parameters: bank code, card number, name, ID number, phone,
 * phone code, phone token and payment password. Fake data is off and the response is tagged with
 * the class name.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.bean.bindbankcard.ChangeCardInput;
import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class ChangeCardRequest extends HttpRequestMessage<ChangeCardResponse>{
	@Override
	public boolean isSupportFakeData() {
		return false;
	}

	public ChangeCardRequest(ChangeCardInput mChangeInput){
		// The input must be non-null. Changes made to it after construction are not sent, because
		// its values are read only here.
		params.add(new BasicNameValuePair("bankCode",mChangeInput.getBankCode()));
		params.add(new BasicNameValuePair("cardNo",mChangeInput.getCardNo()));
		params.add(new BasicNameValuePair("realName",mChangeInput.getRealName()));
		params.add(new BasicNameValuePair("idNo",mChangeInput.getIdNo()));
		params.add(new BasicNameValuePair("phoneNo",mChangeInput.getPhoneNo()));
		params.add(new BasicNameValuePair("phoneVerify",mChangeInput.getPhoneVerify()));
		params.add(new BasicNameValuePair("phoneToken",mChangeInput.getPhoneToken()));
		params.add(new BasicNameValuePair("payPassword",mChangeInput.getPayPassword()));
	}
	
	
	
	@Override
	public ChangeCardResponse createResponseMessage(String result) {
		return new ChangeCardResponse(result,"ChangeCardRequest");
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp()+"/bankcard/reverify";
	}

}
