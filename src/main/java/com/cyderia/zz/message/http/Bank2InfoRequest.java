/*
 * Requests the bank list without adding any parameters. The action code given to the constructor
 * is passed unchanged to the response, and fake data is disabled.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

public class Bank2InfoRequest extends HttpRequestMessage<bank2InfoResponse>{
	private int action;
	public Bank2InfoRequest(int action){
		this.action=action;
	}
	@Override
	public boolean isSupportFakeData() {
		return false;
	}
	@Override
	public bank2InfoResponse createResponseMessage(String result) {
		return new bank2InfoResponse(result,action);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp()+"/bankcard/getBankList";
	}

}
