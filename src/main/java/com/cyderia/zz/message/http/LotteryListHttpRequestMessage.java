/*
 * Builds the paged request for the user's lottery list: the constructor adds the two paging
 * parameters, getRequestUrl names the endpoint, and createResponseMessage wraps the raw result
 * text in the matching response type.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

/**
 * 我的抽奖列表的请求消息(Http)
 */
public class LotteryListHttpRequestMessage extends
		HttpRequestMessage<LotteryListHttpResponseMessage> {

	public LotteryListHttpRequestMessage(int currentPage, int pageSize) {
		super();
		params.add(new BasicNameValuePair("currentPage", String.valueOf(currentPage)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
	}

	@Override
	public LotteryListHttpResponseMessage createResponseMessage(String result) {
		return new LotteryListHttpResponseMessage(result);
	}

	@Override
	public String getRequestUrl() {
		// Read from AppConfig on every call rather than stored, so it always follows the current
		// server address.
		return AppConfig.getSerVerIp() + "/userLottery/getLotteryList";
	}
}
