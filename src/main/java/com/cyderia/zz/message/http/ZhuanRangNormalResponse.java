/*
 * Wraps the reply to a normal transfer purchase and logs the raw text, leaving parsing to
 * HttpResponseMessage.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.util.LogUtil;

public class ZhuanRangNormalResponse extends HttpResponseMessage{

	public ZhuanRangNormalResponse(String result) {
		super(result);
		LogUtil.i(TAG, "正常购买转让" + result);
	}

	@Override
	protected void buildSpecMessage() {
	}
}
