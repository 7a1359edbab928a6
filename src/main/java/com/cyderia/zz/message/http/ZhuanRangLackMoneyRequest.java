/*
 * Submits a transfer purchase for a user whose balance is insufficient. It sends the channel, pay
 * password, recharge amount and transfer id from a ZhuanRangSubmitBean to investTrans_yuebz and
 * wraps the reply in ZhuanRangLackMoneyResponse.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.bean.zhuanrang.ZhuanRangSubmitBean;
import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class ZhuanRangLackMoneyRequest extends HttpRequestMessage<ZhuanRangLackMoneyResponse>{

	public ZhuanRangLackMoneyRequest(ZhuanRangSubmitBean bean){
		// Bean values are read once here, and the bean itself is not kept.
		params.add(new BasicNameValuePair("transChannel", bean.getTransChannel()));
		params.add(new BasicNameValuePair("payPassport", bean.getPayPassport()));
		params.add(new BasicNameValuePair("rechgAmount", bean.getRechgAmount()));
		params.add(new BasicNameValuePair("transId", bean.getTransId()));
	}
	
	@Override
	public ZhuanRangLackMoneyResponse createResponseMessage(
			String responseResult) {
		return new ZhuanRangLackMoneyResponse(responseResult);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/investTrans/investTrans_yuebz";
	}

}
