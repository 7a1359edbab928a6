/*
 * Sends a coupon code to the coupon exchange endpoint and returns the reply as a generic
 * CommonResponse carrying the caller's tag.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class GetConponMsgRequest extends HttpRequestMessage<CommonResponse>{

	private String tag;
	public GetConponMsgRequest(String couponCode,String tag) {

        // The code goes into the inherited params list as couponCode.
        params.add(new BasicNameValuePair("couponCode", couponCode));

		this.tag=tag;
	}
	
	@Override
	public boolean isSupportFakeData() {
		return false;
	}

	@Override
	public CommonResponse createResponseMessage(String response) {
		return new CommonResponse(response,tag);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp()+"/coupon/exchangeCouponCode";
	}

}
