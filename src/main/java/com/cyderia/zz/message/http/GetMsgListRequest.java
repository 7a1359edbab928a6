/*
 * Requests one page of messages from /message/getMsgList and returns a CommonResponse tagged for
 * the caller; fake data is off.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class GetMsgListRequest extends HttpRequestMessage<CommonResponse>{

	private String tag;
	public GetMsgListRequest(int currentPage,int pageSize,String tag) {
		this.tag=tag;

        // Page and size are sent as decimal text with no range check, so zero or negative values
        // reach the server as they are.
        params.add(new BasicNameValuePair("currentPage", String.valueOf(currentPage)));
        params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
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
		return AppConfig.getSerVerIp()+"/message/getMsgList";
	}

}
