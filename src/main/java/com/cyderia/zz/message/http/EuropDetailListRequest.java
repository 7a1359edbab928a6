/*
 * Asks /common/getPraiseListByLoanIdAndUserId for the guess records under one loan id and parses
 * them into EuropDetailListResponse. Only loanId is sent from here, and fake data is disabled.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

/**
 * 欧洲杯个人竞猜球赛详情列表
 */
public class EuropDetailListRequest extends HttpRequestMessage<EuropDetailListResponse> {
    
	public EuropDetailListRequest(String loanId){
		super();
		// The id is passed through as text without any check.
		params.add(new BasicNameValuePair("loanId", loanId));
	}
	
	@Override
    public EuropDetailListResponse createResponseMessage(String responseResult) {
        return new EuropDetailListResponse(responseResult);
    }

	@Override
    public String getRequestUrl() {
        return AppConfig.getSerVerIp() + "/common/getPraiseListByLoanIdAndUserId";
    }
	
    @Override
    public boolean isSupportFakeData() {
        return false;
    }
}
