/*
 * Sends a coupon code to /coupon/exchangecouponcode under AppConfig.SERVER_BASE_URL rather than
 * getSerVerIp. It returns a CommonResponse stamped with the caller's tag, so the reply can be
 * matched to where it came from.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

/**
 * 兑换优惠券码
 */
public class ExchangeConponRequest extends HttpRequestMessage<CommonResponse> {
	private String tag;

    public ExchangeConponRequest(String couponCode,String tag){
    	this.tag = tag;
        params.add(new BasicNameValuePair("couponCode", couponCode));
    }

    @Override
    public boolean isSupportFakeData() {
        return false;
    }

    @Override
    public CommonResponse createResponseMessage(String result) {
        return new CommonResponse(result,tag);
    }
    @Override
    public String getRequestUrl() {
        return AppConfig.SERVER_BASE_URL + "/coupon/exchangecouponcode";
    }

}
