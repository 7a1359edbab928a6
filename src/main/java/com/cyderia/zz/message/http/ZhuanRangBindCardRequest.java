/*
 * Sends the card-binding purchase form held in a ZhuanRangBindCardResBean to investTrans_wbk and
 * wraps the reply in ZhuanRangBindCardResponse. The constructor copies all ten bean values into
 * form parameters at once. Changes made to the bean after construction are therefore not sent.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.bean.zhuanrang.ZhuanRangBindCardResBean;
import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class ZhuanRangBindCardRequest extends HttpRequestMessage<ZhuanRangBindCardResponse>{

	/**
	 * This field is kept only as the source for the parameters; nothing else in the class reads
	 * it.
	 */
	private ZhuanRangBindCardResBean bean = null;
	public ZhuanRangBindCardRequest(ZhuanRangBindCardResBean bean){
		this.bean = bean;
		
		params.add(new BasicNameValuePair("realName", this.bean.getRealName()));
		params.add(new BasicNameValuePair("idNo", this.bean.getIdNo()));
		params.add(new BasicNameValuePair("cardNo", this.bean.getCardNo()));
		params.add(new BasicNameValuePair("bankCode", this.bean.getBankCode()));
		params.add(new BasicNameValuePair("phoneNo", this.bean.getPhoneNo()));
		params.add(new BasicNameValuePair("cardTag", this.bean.getCardTag()));
		params.add(new BasicNameValuePair("payPassport", this.bean.getPayPassport()));
		params.add(new BasicNameValuePair("transLoanId", this.bean.getTransLoanId()));
		params.add(new BasicNameValuePair("phoneVerify", this.bean.getPhoneVerify()));
		params.add(new BasicNameValuePair("phoneToken", this.bean.getPhoneToken()));
	}

	@Override
	public boolean isSupportFakeData() {
		// Returns false, so this request never takes the canned fake-response path that the
		// transfer list request uses.
		return false;
	}
	
	
	@Override
	public ZhuanRangBindCardResponse createResponseMessage(String result) {
		return new ZhuanRangBindCardResponse(result);
	}
	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp()+  "/investTrans/investTrans_wbk";
	}
}
