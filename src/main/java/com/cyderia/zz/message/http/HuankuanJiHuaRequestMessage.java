/*
 * Requests the phase list for one investor id, added after the common parameters, and parses the
 * reply as HuanKuanJiHuaResponseMessage.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class HuankuanJiHuaRequestMessage extends
		HttpRequestMessage<HuanKuanJiHuaResponseMessage> {
	public HuankuanJiHuaRequestMessage(String investorId) {
		// Sent as given; a null id is still added as a pair.
		params.add(new BasicNameValuePair("investorId",investorId));
	}

	@Override
	public HuanKuanJiHuaResponseMessage createResponseMessage(String result) {
		return new HuanKuanJiHuaResponseMessage(result);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/loan/queryInvestorPhaseList";
	}
}
