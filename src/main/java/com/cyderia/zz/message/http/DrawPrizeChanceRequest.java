/*
 * Requests /common/getDrawPrizeChance with an investment amount and a term count and parses the
 * reply into DrawPrizeChanceResponse.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class DrawPrizeChanceRequest extends HttpRequestMessage<DrawPrizeChanceResponse> {

    /**
     * Both values are sent exactly as given, with no number check or trimming here.
     */
    public DrawPrizeChanceRequest(String investAmount, String termCount) {
        params.add(new BasicNameValuePair("investAmount", investAmount));
        params.add(new BasicNameValuePair("termCount", termCount));
    }

    @Override
	public DrawPrizeChanceResponse createResponseMessage(String responseResult) {

		return new DrawPrizeChanceResponse(responseResult);
	}
	

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp()+"/common/getDrawPrizeChance";
	}

}
