/*
 * Requests one page of money records of a given type from /user/moneyRecordList and parses the
 * reply into FlowListHttpResponseMessage.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class FlowListHttpRequestMessage extends HttpRequestMessage<FlowListHttpResponseMessage>{

	public FlowListHttpRequestMessage(int type, int currentPage) {
		// Both ints go out as decimal text, so page 3 of type 1 sends currentPage "3" and type
		// "1".
		params.add(new BasicNameValuePair("currentPage", String.valueOf(currentPage)));
		params.add(new BasicNameValuePair("type", String.valueOf(type)));

	}
	@Override
    public FlowListHttpResponseMessage createResponseMessage(String responseResult) {
        return new FlowListHttpResponseMessage(responseResult);
    }
	
	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() +"/user/moneyRecordList";
	}
}
