/*
 * Requests one page of the prize list for a loan from /userLottery/getPrizeList, and
 * PrizeListHttpResponseMessage parses the reply.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class PrizeListHttpRequestMessage extends
		HttpRequestMessage<PrizeListHttpResponseMessage> {
    /**
     * All three arguments are sent as decimal strings, e.g. loanid 42, page 1 and size 10 become
     * "42", "1" and "10".
     */
    public PrizeListHttpRequestMessage(long loanid, int currentPage, int pageSize){
    	super();
    	params.add(new BasicNameValuePair("loanId", String.valueOf(loanid)));
    	params.add(new BasicNameValuePair("currentPage",String.valueOf(currentPage)));
    	params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
    }

    @Override
    public PrizeListHttpResponseMessage createResponseMessage(String result) {
        return new PrizeListHttpResponseMessage(result);
    }

    @Override
    public String getRequestUrl() {
        return AppConfig.getSerVerIp() + "/userLottery/getPrizeList";
    }
}
