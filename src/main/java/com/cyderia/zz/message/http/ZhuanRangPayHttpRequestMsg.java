/*
 * Sends a transfer payment to transLoan/trans with the transfer id, pay password and user id. The
 * reply is wrapped in ZhuanRangPayResponse, which maps its error codes to messages.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

/**
 * 转让中支付
 */
public class ZhuanRangPayHttpRequestMsg extends
		HttpRequestMessage<ZhuanRangPayResponse> {



	/**
	 * @param transId
	 *            转让id
	 * @param payPwd
	 *            交易密码
	 * @param userId
	 *            用户id
	 */
	public ZhuanRangPayHttpRequestMsg(long transId, String payPwd,long userId) {

		params.add(new BasicNameValuePair("transId", String.valueOf(transId)));
		// The server keys differ from the parameter names: the password goes as zfmm and the user
		// id as userid.
		params.add(new BasicNameValuePair("zfmm", payPwd));
		params.add(new BasicNameValuePair("userid", String.valueOf(userId)));
	}

	@Override
	public ZhuanRangPayResponse createResponseMessage(String result) {
		return new ZhuanRangPayResponse(result);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/transLoan/trans";
	}
}
