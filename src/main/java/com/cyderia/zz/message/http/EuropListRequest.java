/*
 * Requests the current user's Euro cup guess records from /common/getActivityEurocupInfo and
 * parses them into EuropListResponse, with fake data disabled.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.state.Login;

import org.apache.http.message.BasicNameValuePair;

/**
 * 欧洲杯个人竞猜球赛记录列表
 */
public class EuropListRequest extends HttpRequestMessage<EuropListResponse> {
    
	public EuropListRequest(){
		super();
		// The user id is read from the Login singleton when the request is built, so a later login
		// change does not alter an already built request.
		params.add(new BasicNameValuePair("userId", Login.getInstance().getUserId()+""));
	}
	
	@Override
    public EuropListResponse createResponseMessage(String responseResult) {
        return new EuropListResponse(responseResult);
    }

	@Override
    public String getRequestUrl() {
        return AppConfig.getSerVerIp() + "/common/getActivityEurocupInfo";
    }
	
    @Override
    public boolean isSupportFakeData() {
        return false;
    }
}
