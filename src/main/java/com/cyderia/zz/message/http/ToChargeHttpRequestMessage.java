/*
 * Sends a charge amount and payment password to /charge/withholdCharge. Both values are queued as
 * given in the constructor, and replies become ToChargeHttpResponseMessage.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class ToChargeHttpRequestMessage extends HttpRequestMessage<ToChargeHttpResponseMessage> {
    /**
     * @param chargeAmount
     *            充值金额
     * @param payPwd
     *            充值支付密码
     */
    public ToChargeHttpRequestMessage(String chargeAmount, String payPwd) {
	// Both values are sent as strings without checks or encoding, so callers supply them already
	// formatted.
	params.add(new BasicNameValuePair("chargeAmount", chargeAmount));
	params.add(new BasicNameValuePair("payPwd", payPwd));
    }

    @Override
    public ToChargeHttpResponseMessage createResponseMessage(String result) {
	return new ToChargeHttpResponseMessage(result);
    }

    public String getRequestUrl() {
	return AppConfig.getSerVerIp() + "/charge/withholdCharge";
    }
}
