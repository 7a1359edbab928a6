/*
 * Requests one page of the user's coupons; action picks both the parameter name that carries type
 * and the endpoint.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

/**
 * 优惠券列表数据
 */
public class QuanRequest extends HttpRequestMessage<QuanResponse> {
	public static final int QUAN_TIMEOUT = 0;
	public static final int QUAN_USEABLE = 1;
	public static final int QUAN_USED = 2;
	private int action;
	public QuanRequest(int type, int currentPage, int pageSize, int action) {
		this.action=action;
		// With action 0 the type value goes out under status, and any other action sends it under
		// type, e.g. action 1 with type 2 gives type=2.
		if (action==0) {
			params.add(new BasicNameValuePair("status", String
					.valueOf(type)));
		}else {
			params.add(new BasicNameValuePair("type", String
					.valueOf(type)));
		}
		params.add(new BasicNameValuePair("currentPage", String
				.valueOf(currentPage)));
		params.add(new BasicNameValuePair("pageSize", String
				.valueOf(pageSize)));

	}

	@Override
	public boolean isSupportFakeData() {
		return false;
	}

	@Override
	public QuanResponse createFakeResponseMessage() {
		return null;
	}

	@Override
	public QuanResponse createResponseMessage(String result) {
		return new QuanResponse(result);
	}

	@Override
	public String getRequestUrl() {
		// An action equal to QUAN_TIMEOUT (0) uses findAllCouponByUser, and any other value uses
		// findcouponThirdByUser.
		return action==QUAN_TIMEOUT?AppConfig.getSerVerIp() + "/coupon/findAllCouponByUser":AppConfig.getSerVerIp() + "/coupon/findcouponThirdByUser";
	}
}
