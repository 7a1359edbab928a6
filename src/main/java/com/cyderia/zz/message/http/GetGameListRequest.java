/*
 * Asks /gameSetting/getGameSettingList for the game list and wraps the reply in
 * GetGameListResponse; fake data is off.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class GetGameListRequest extends HttpRequestMessage<GetGameListResponse>{

	public GetGameListRequest(){
		// Paging is fixed to page 1 with a page size of 10; callers cannot ask for later pages.
		params.add(new BasicNameValuePair("currentPage", "1"));
		params.add(new BasicNameValuePair("pageSize", "10"));
        
        
	}
	@Override
	public boolean isSupportFakeData() {
		return false;
	}
	@Override
	public GetGameListResponse createResponseMessage(String response) {
		return new GetGameListResponse(response);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp()+"/gameSetting/getGameSettingList";
	}

}
