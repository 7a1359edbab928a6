/*
 * Fetches the current user's bound card details from the bankcard endpoint with no parameters,
 * building a UserBankcardInfoResponse from the reply; fake data is off.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

/**
 * 查询用户绑卡信息请求
 */
public class UserBankcardInfoRequest extends
		HttpRequestMessage<UserBankcardInfoResponse> {

	@Override
	public boolean isSupportFakeData() {
		return false;
	}

	@Override
	public UserBankcardInfoResponse createResponseMessage(
			String responseResult) {
		return new UserBankcardInfoResponse(responseResult);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/bankcard/getUserBankcardInfo";
	}

}
