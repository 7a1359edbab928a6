/*
 * Submits an investment in one loan to /loan/invest. The constructor always sends loanId, payPwd,
 * investUnit and bugLeftAll, and adds the optional codes only when they are non-null. Replies
 * become ToInvestHttpResponseMessage.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class ToInvestHttpRequestMessage extends HttpRequestMessage<ToInvestHttpResponseMessage>{
	/**
	 * @param loanId 借款标id
	 * @param payPwd 支付密码
	 * @param investUnit 投标单位
	 * @param bugLeftAll 是否全投
	 */
	public ToInvestHttpRequestMessage(long loanId, String payPwd,
			long investUnit,long userId, int bugLeftAll, String mobileQrCodeId, String recommendCode,String investCode,String useCouponCode){
		// Numbers are sent as decimal text, so loanId 1024 becomes "1024".
		params.add(new BasicNameValuePair("loanId", String.valueOf(loanId)));
		params.add(new BasicNameValuePair("payPwd", payPwd));
		params.add(new BasicNameValuePair("investUnit", String.valueOf(investUnit)));
		params.add(new BasicNameValuePair("bugLeftAll", String.valueOf(bugLeftAll)));
		// investCode wins over recommendCode: with investCode "A" and recommendCode "B", only "A"
		// is sent, so at most one investCode pair goes out.
		if(investCode != null){
			params.add(new BasicNameValuePair("investCode",investCode));
		}
		if(mobileQrCodeId != null){
			params.add(new BasicNameValuePair("mobileQrCodeId", mobileQrCodeId));
		}
		// recommendCode is sent under "investCode" only when no invest code is given.
		if(investCode == null && recommendCode != null){
			params.add(new BasicNameValuePair("investCode",recommendCode));
		}
		if(useCouponCode != null){
			params.add(new BasicNameValuePair("useCouponCode", useCouponCode));
		}
	}
	
	@Override
	public ToInvestHttpResponseMessage createResponseMessage(String result) {
		return new ToInvestHttpResponseMessage(result);
	}

	public String getRequestUrl(){
		return AppConfig.getSerVerIp() + "/loan/invest";
	}
}
