/*
 * Queries a recharge at /charge/queryCharge, passing association to the base class and the
 * inherited mTag on to the response.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

/**
 * 充值查询
 */
public class QueryChargeHttpRequestMessage extends HttpRequestMessage<QueryChargeHttpResponseMessage> {
	
	public QueryChargeHttpRequestMessage(String association) {
		super(association);
	}

	@Override
	public QueryChargeHttpResponseMessage createResponseMessage(String result) {
		return new QueryChargeHttpResponseMessage(result, mTag);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/charge/queryCharge";
	}
}
