/*
 * Asks the server to send a verification code for a bank card. The constructor queues the account
 * holder name, mobile number, certificate number, bank name and account number. Replies become
 * SendVerCodeMsgResponse, fake data is declined, and the endpoint is /bankcard/sendVerCode.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class SendVerCodeMsgRequest extends HttpRequestMessage<SendVerCodeMsgResponse>{
	
	public SendVerCodeMsgRequest(String accountName, String mobileNo, String certNo, String bankName,String accountNo){
		params.add(new BasicNameValuePair("accountName", accountName));
		params.add(new BasicNameValuePair("mobileNo", mobileNo));
		params.add(new BasicNameValuePair("certNo", certNo));
		params.add(new BasicNameValuePair("bankName", bankName));
		params.add(new BasicNameValuePair("accountNo", accountNo));
	}
	@Override
	public boolean isSupportFakeData() {
		return false;
	}

	@Override
	public SendVerCodeMsgResponse createResponseMessage(String result) {
		return new SendVerCodeMsgResponse(result);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/bankcard/sendVerCode";
	}

}
