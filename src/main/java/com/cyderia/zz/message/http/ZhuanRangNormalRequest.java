/*
 * Submits an ordinary transfer purchase to investTrans/trans and wraps the reply in
 * ZhuanRangNormalResponse.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.bean.zhuanrang.ZhuanRangSubmitBean;
import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class ZhuanRangNormalRequest extends HttpRequestMessage<ZhuanRangNormalResponse>{

	public ZhuanRangNormalRequest(ZhuanRangSubmitBean bean){
		// Only the transfer id and pay password are sent. The channel and recharge amount in the
		// bean are used only by ZhuanRangLackMoneyRequest.
		params.add(new BasicNameValuePair("transId", bean.getTransId()));
		params.add(new BasicNameValuePair("payPassport", bean.getPayPassport()));
	}
	
	@Override
	public ZhuanRangNormalResponse createResponseMessage(
			String responseResult) {
		return new ZhuanRangNormalResponse(responseResult);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/investTrans/trans";
	}

}
