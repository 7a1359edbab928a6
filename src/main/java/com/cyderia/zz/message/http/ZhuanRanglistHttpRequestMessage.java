/*
 * Requests one page of transfers by page number and page size from getTransLoanList and parses it
 * into ZhuanRangListResponse. The request opts into fake data. In that case the response is built
 * from the bundled fake_loanlist string resource instead of a server reply.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.state.AppConfig;
import com.evveria.app.R;

import org.apache.http.message.BasicNameValuePair;

public class ZhuanRanglistHttpRequestMessage extends HttpRequestMessage<ZhuanRangListResponse> {

	public ZhuanRanglistHttpRequestMessage(int currentPage, int pageSize) {
		params.add(new BasicNameValuePair("currentPage", String.valueOf(currentPage)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
	}

	@Override
	public boolean isSupportFakeData() {
		return true;
	}

	@Override
	public ZhuanRangListResponse createFakeResponseMessage() {		
		// The fake path ignores currentPage and pageSize, so every page gets the same text.
		return new ZhuanRangListResponse(CommonUtils.getStringRes(R.string.fake_loanlist));
	}

	@Override
	public ZhuanRangListResponse createResponseMessage(String result) {
		return new ZhuanRangListResponse(result);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp()+ "/transLoan/getTransLoanList";
	}
}
