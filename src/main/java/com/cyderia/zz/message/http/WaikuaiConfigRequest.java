/*
 * Queries the Waikuai config for one user by userId and builds a WaikuaiConfigResponse from the
 * reply.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

/**
 * 外快配置查询请求
 * 
 */
public class WaikuaiConfigRequest extends HttpRequestMessage<WaikuaiConfigResponse> {

	public WaikuaiConfigRequest(String userId) {
		params.add(new BasicNameValuePair("userId", userId));
	}

	@Override
	public boolean isSupportFakeData() {
		return false;
	}

	/**
	 * No fake reply is built; isSupportFakeData returns false as well.
	 */
	@Override
	public WaikuaiConfigResponse createFakeResponseMessage() {
		return null;
	}

	@Override
	public WaikuaiConfigResponse createResponseMessage(String responseResult) {
		return new WaikuaiConfigResponse(responseResult);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/sm/config/query";
	}
}
