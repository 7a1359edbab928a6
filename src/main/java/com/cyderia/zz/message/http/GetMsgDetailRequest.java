/*
 * Requests one inner mail message by id from /message/getMsgDetail and returns a CommonResponse
 * tagged for the caller.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class GetMsgDetailRequest extends HttpRequestMessage<CommonResponse>{

	private String tag;
	public GetMsgDetailRequest(int id,String tag) {
		this.tag=tag;

        // The numeric id is sent as decimal text in innerMailId; for example, 42 becomes "42".
        params.add(new BasicNameValuePair("innerMailId", String.valueOf(id)));
	}
	
	@Override
	public boolean isSupportFakeData() {
		return false;
	}

	@Override
	public CommonResponse createResponseMessage(String response) {
		return new CommonResponse(response,tag);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp()+"/message/getMsgDetail";
	}

}
