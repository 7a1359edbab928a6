/*
 * Queries the Waikuai detail record for a userId and builds a WaikuaiDataResponse from the reply;
 * fake data is off.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

/**
 * 外快详情查询请求
 * 
 */
public class WaikuaiDataRequest extends HttpRequestMessage<WaikuaiDataResponse> {

	public WaikuaiDataRequest(String userId) {
		params.add(new BasicNameValuePair("userId", userId));
	}

	@Override
	public boolean isSupportFakeData() {
		return false;
	}

	/**
	 * Returns null, matching the disabled fake data flag.
	 */
	@Override
	public WaikuaiDataResponse createFakeResponseMessage() {
		return null;
	}

	@Override
	public WaikuaiDataResponse createResponseMessage(String responseResult) {
		return new WaikuaiDataResponse(responseResult);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/sm/detail/query";
	}
}
