/*
 * Fetches one page of Waikuai score records for an smUuid and builds a WaikuaiJfResponse; fake
 * data is off.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

/**
 * 外快积分分页查询请求
 * 
 */
public class WaikuaiJfRequest extends HttpRequestMessage<WaikuaiJfResponse> {

	/**
	 * page and pageSize are passed through as strings, so the caller supplies the numbers as text,
	 * e.g. "1" and "20".
	 */
	public WaikuaiJfRequest(String uuid,String page,String pageSize) {
		params.add(new BasicNameValuePair("smUuid", uuid));
		params.add(new BasicNameValuePair("page", page));
		params.add(new BasicNameValuePair("pageSize", pageSize));
	}

	@Override
	public boolean isSupportFakeData() {
		return false;
	}

	@Override
	public WaikuaiJfResponse createFakeResponseMessage() {
		return null;
	}

	@Override
	public WaikuaiJfResponse createResponseMessage(String responseResult) {
		return new WaikuaiJfResponse(responseResult);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/sm/score/query";
	}
}
