/*
 * Requests the user's prize count for one loan from /userLottery/getUserPrizeNum.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class GetUserPrizeNumRequestMessage extends HttpRequestMessage<GetUserPrizeNumResponseMessage> {
	public GetUserPrizeNumRequestMessage(long loanid){
		// The long id becomes decimal text through string concatenation, so 1234 is sent as "1234"
		// in loanId.
		params.add(new BasicNameValuePair("loanId", loanid+""));
	}
	@Override
	public GetUserPrizeNumResponseMessage createResponseMessage(
			String response) {
        
		return new GetUserPrizeNumResponseMessage(response);
	}

	@Override
	public String getRequestUrl() {

		return AppConfig.getSerVerIp() + "/userLottery/getUserPrizeNum";
	}

}
