/*
 * Fetches one page of Waikuai amount records for an smUuid, with the same smUuid, page and
 * pageSize parameters as the score query but a different endpoint.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

/**
 * 外快金额分页查询请求
 * 
 */
public class WaikuaiMoneyRequest extends HttpRequestMessage<WaikuaiMoneyResponse> {

	public WaikuaiMoneyRequest(String uuid,String page,String pageSize) {
		params.add(new BasicNameValuePair("smUuid", uuid));
		params.add(new BasicNameValuePair("page", page));
		params.add(new BasicNameValuePair("pageSize", pageSize));
	}

	@Override
	public boolean isSupportFakeData() {
		return false;
	}

	@Override
	public WaikuaiMoneyResponse createFakeResponseMessage() {
		// Returns null; fake data is disabled.
		return null;
	}

	@Override
	public WaikuaiMoneyResponse createResponseMessage(String responseResult) {
		return new WaikuaiMoneyResponse(responseResult);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/sm/wk/query";
	}
}
