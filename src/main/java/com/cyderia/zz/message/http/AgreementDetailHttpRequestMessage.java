/*
 * Sends one id parameter, the long written in decimal (42 becomes "42"), to the agreement detail
 * path; the reply becomes an AgreementDetailHttpResponseMessage.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class AgreementDetailHttpRequestMessage extends HttpRequestMessage<AgreementDetailHttpResponseMessage> {

	public AgreementDetailHttpRequestMessage(long id) {
		params.add(new BasicNameValuePair("id", String.valueOf(id)));
	}

	@Override
	public AgreementDetailHttpResponseMessage createResponseMessage(String result) {

		return new AgreementDetailHttpResponseMessage(result);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/loan/getAgreementDetail";
	}
}
