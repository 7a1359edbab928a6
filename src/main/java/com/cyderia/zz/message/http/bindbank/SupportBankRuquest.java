/*
 * Requests the bank list supported for card binding from "/bankcard/getBankList", sending no
 * parameters, and wraps the reply in SupportBankResponse.
 */
package com.cyderia.zz.message.http.bindbank;

import com.cyderia.zz.message.http.HttpRequestMessage;
import com.cyderia.zz.state.AppConfig;

/**
 * 绑卡支持银行列表接口
 * 
 * 
 */
public class SupportBankRuquest extends HttpRequestMessage<SupportBankResponse> {

	public SupportBankRuquest() {

	}

	/**
	 * Leaves fake-data support to HttpRequestMessage, where the other requests in this package
	 * return false.
	 */
	@Override
	public boolean isSupportFakeData() {
		return super.isSupportFakeData();
	}

	/**
	 * Returns whatever fake response the base class provides.
	 */
	@Override
	public SupportBankResponse createFakeResponseMessage() {
		return super.createFakeResponseMessage();
	}

	@Override
	public SupportBankResponse createResponseMessage(String result) {
		return new SupportBankResponse(result);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/bankcard/getBankList";
	}

}
