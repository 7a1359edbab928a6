/*
 * Requests one page of the user's investments, filtered by INVEST_TYPE_ING or INVEST_TYPE_ED. The
 * request hands that type on to the response, so a caller can tell which list a reply belongs to.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class MyInvestListHttpRequestMessage extends
		HttpRequestMessage<MyInvestListHttpResponseMessage> {

	/* 我的投资：0 投资中 1 已结束 */
	public static final int INVEST_TYPE_ING = 0;
	public static final int INVEST_TYPE_ED = 1;
	/* 投资类型 */
	private int mInvestType = -1;

	public MyInvestListHttpRequestMessage(int investType, int currentPage,
			int pageSize) {
		mInvestType = investType;
		params.add(new BasicNameValuePair("investType", String
				.valueOf(investType)));
		params.add(new BasicNameValuePair("currentPage", String
				.valueOf(currentPage)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
	}

	@Override
	public MyInvestListHttpResponseMessage createResponseMessage(
			String messageBody) {
		// Passing mInvestType lets getRequestType on the reply match the list that asked, for
		// example 1 for the finished one.
		return new MyInvestListHttpResponseMessage(messageBody, mInvestType);
	}



	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/loan/getInvestList";
	}

}
