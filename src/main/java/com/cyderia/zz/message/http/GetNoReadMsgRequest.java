/*
 * Requests unread message data from /message/getNoReadMsg with no parameters and returns a
 * CommonResponse carrying the caller's tag; fake data is off.
 */
package com.cyderia.zz.message.http;

import android.content.Context;

import com.cyderia.zz.state.AppConfig;

public class GetNoReadMsgRequest extends HttpRequestMessage<CommonResponse>{

	private String tag;
	public GetNoReadMsgRequest(Context context,String tag) {
		this.tag=tag;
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
		return AppConfig.getSerVerIp()+"/message/getNoReadMsg";
	}

}
