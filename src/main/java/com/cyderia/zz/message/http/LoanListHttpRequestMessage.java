/*
 * Requests one page of the loan list from /loan/getLoanList, sending currentPage and pageSize as
 * text parameters. It also supports fake data: the fake response is parsed from the bundled string
 * resource fake_loanlist through the same response class as a server reply.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.state.AppConfig;
import com.evveria.app.R;

import org.apache.http.message.BasicNameValuePair;

/**
 * 投资列表的请求消息(Http)
 *
 */
public class LoanListHttpRequestMessage extends HttpRequestMessage<LoanListHttpResponseMessage> {

    public LoanListHttpRequestMessage(int currentPage, int pageSize) {
        // Example: currentPage 2 and pageSize 20 are sent as "2" and "20".
        params.add(new BasicNameValuePair("currentPage", String.valueOf(currentPage)));
        params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
    }

    @Override
    public boolean isSupportFakeData() {
        return true;
    }

    @Override
    public LoanListHttpResponseMessage createFakeResponseMessage() {
        return new LoanListHttpResponseMessage(CommonUtils.getStringRes(R.string.fake_loanlist));
    }

    @Override
    public LoanListHttpResponseMessage createResponseMessage(String result) {
        return new LoanListHttpResponseMessage(result);
    }

    @Override
    public String getRequestUrl() {
        return AppConfig.getSerVerIp() + "/loan/getLoanList";
    }
    
}
