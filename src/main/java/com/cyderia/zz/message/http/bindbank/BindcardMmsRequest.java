/*
 * Builds the request that asks the server to send a card-binding verification code. The
 * constructor copies account name, mobile number, account number, bank name and certificate number
 * from a VerifyPhoneInput into params. The call goes to "/bankcard/sendVerCode" on the configured
 * server, and the reply text is handed to BindcardMmsResponse.
 */
package com.cyderia.zz.message.http.bindbank;

import com.cyderia.zz.bean.bindbankcard.VerifyPhoneInput;
import com.cyderia.zz.message.http.HttpRequestMessage;
import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class BindcardMmsRequest extends HttpRequestMessage<BindcardMmsResponse> {

	@Override
	public boolean isSupportFakeData() {
		return false;
	}

	/**
	 * Parameter names here differ from the bind call's names, for example mobileNo here against
	 * phoneNo there.
	 */
	public BindcardMmsRequest(VerifyPhoneInput bean) {
		params.add(new BasicNameValuePair("accountName", bean.getaccountName()));
		params.add(new BasicNameValuePair("mobileNo", bean.getmobileNo()));
		params.add(new BasicNameValuePair("accountNo", bean.getAccountNo()));
		params.add(new BasicNameValuePair("bankName", bean.getBankName()));
		params.add(new BasicNameValuePair("certNo", bean.getCertNo()));
	}

	@Override
	public BindcardMmsResponse createResponseMessage(String result) {

		return new BindcardMmsResponse(result);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/bankcard/sendVerCode";
	}


}
