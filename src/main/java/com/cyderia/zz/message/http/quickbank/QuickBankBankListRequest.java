/*
 * Requests the quick-pay bank list from "/bank/getBankCodesForQuickPay" with no parameters. Fake
 * data is turned off, and the reply text goes to QuickBandBankInfoResponse for parsing.
 */
package com.cyderia.zz.message.http.quickbank;

import com.cyderia.zz.message.http.HttpRequestMessage;
import com.cyderia.zz.state.AppConfig;

/**
 * 快捷支付显示可支持的银行列表
 * 
 */
public class QuickBankBankListRequest extends HttpRequestMessage<QuickBandBankInfoResponse> {

	public QuickBankBankListRequest() {

	}

	@Override
	public boolean isSupportFakeData() {
		return false;
	}

	@Override
	public QuickBandBankInfoResponse createResponseMessage(String result) {
		return new QuickBandBankInfoResponse(result);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/bank/getBankCodesForQuickPay";
	}

}
