/*
 * Asks the server's /loan/getCorporationMain endpoint for one loan's corporation details and
 * parses the reply into CorporationDetailHttpResponseMessage.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class CorporationDetailHttpRequestMessage extends HttpRequestMessage<CorporationDetailHttpResponseMessage> {
    public CorporationDetailHttpRequestMessage(long loanId) {
        // The long id is sent as its decimal text, so 1234567890123 goes out as "1234567890123".
        params.add(new BasicNameValuePair("loanId", String.valueOf(loanId)));
    }

    @Override
    public CorporationDetailHttpResponseMessage createResponseMessage(String responseResult) {
        return new CorporationDetailHttpResponseMessage(responseResult);
    }

    @Override
    public String getRequestUrl() {
    	return AppConfig.getSerVerIp() +"/loan/getCorporationMain";
    }
	
}
