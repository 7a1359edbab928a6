/*
 * Wraps the reply to an insufficient-balance transfer purchase and logs the raw text, leaving
 * parsing to HttpResponseMessage.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.util.LogUtil;

public class ZhuanRangLackMoneyResponse extends HttpResponseMessage{

	public ZhuanRangLackMoneyResponse(String result) {
		super(result);
		LogUtil.i(TAG, "余额不足时购买转让返回" + result);
	}

	@Override
	protected void buildSpecMessage() {
	}
}
