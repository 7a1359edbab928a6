/*
 * Requests the data for the bank card unbind page with no parameters and wraps the reply in a
 * ToModifyCardResponse; fake data is turned off.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

/**
 * 解绑页面信息查询请求
 */
public class ToModifyCardRequest extends
		HttpRequestMessage<ToModifyCardResponse> {

	@Override
	public boolean isSupportFakeData() {
		return false;
	}

	@Override
	public ToModifyCardResponse createResponseMessage(String responseResult) {
		return new ToModifyCardResponse(responseResult);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/modifyBindCard/toModifyPage";
	}

}
