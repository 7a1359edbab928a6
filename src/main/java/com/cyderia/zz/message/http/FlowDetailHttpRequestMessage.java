/*
 * Requests one account money record by id from /user/moneyRecordDetail and parses the reply into
 * FlowDetailHttpResponseMessage.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class FlowDetailHttpRequestMessage extends HttpRequestMessage<FlowDetailHttpResponseMessage>{

	public FlowDetailHttpRequestMessage(long id) {
		// The long id is sent as its decimal text, e.g. 42 becomes "42".
		params.add(new BasicNameValuePair("id", String.valueOf(id)));
	}
	@Override
    public FlowDetailHttpResponseMessage createResponseMessage(String responseResult) {
        return new FlowDetailHttpResponseMessage(responseResult);
    }
	
	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() +"/user/moneyRecordDetail";
	}

}
