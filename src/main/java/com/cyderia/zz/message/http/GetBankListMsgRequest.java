/*
 * Builds a bank-list request whose endpoint depends on the logged-in user's auth type, and hands
 * its tag to the response.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.state.Login;

public class GetBankListMsgRequest extends HttpRequestMessage<GetBankListMsgResponse> {
	private String tag;
	public GetBankListMsgRequest(String tag) {
		this.tag=tag;
	}
	@Override
	public GetBankListMsgResponse createResponseMessage(String response) {
		return new GetBankListMsgResponse(response,tag);
	}
	
	@Override
	public boolean isSupportFakeData() {
		return false;
	}
	@Override
	public String getRequestUrl() {
		// Auth type 2 uses the bank code endpoint and 3 uses the bank card list; any other value
		// returns null as the URL.
		String url=null;
		if(Login.getInstance().getAuthTyp().equals("2")){
			url= AppConfig.getSerVerIp()+"/bank/getBankCodes";
		}else if(Login.getInstance().getAuthTyp().equals("3")){
			url= AppConfig.getSerVerIp()+"/bankcard/getBankList";
		}
		return url;
	}

	
}
