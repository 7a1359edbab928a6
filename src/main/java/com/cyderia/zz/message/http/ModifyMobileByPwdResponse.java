/*
 * Reply to the pay-password mobile change; it logs the raw body and adds no fields.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.util.LogUtil;

public class ModifyMobileByPwdResponse extends HttpResponseMessage {
	public ModifyMobileByPwdResponse(String responseResult) {
		super(responseResult);
		LogUtil.i(TAG, " 用户使用支付密码更改手机" + responseResult);
	}

	@Override
	protected void buildSpecMessage() {

	}

}
