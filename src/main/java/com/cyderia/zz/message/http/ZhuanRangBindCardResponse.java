/*
 * Wraps the reply to the card-binding purchase and logs the raw text, leaving all parsing to
 * HttpResponseMessage.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.util.LogUtil;

public class ZhuanRangBindCardResponse extends HttpResponseMessage{

	public ZhuanRangBindCardResponse(String result) {
		super(result);
		LogUtil.i(TAG, "转让列表返回" + result);
	}
	@Override
	protected void buildSpecMessage() {
	}
}
