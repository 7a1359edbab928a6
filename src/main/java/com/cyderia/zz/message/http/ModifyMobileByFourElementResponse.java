/*
 * Reply to the four-element mobile change; it logs the raw body and adds no fields.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.util.LogUtil;

public class ModifyMobileByFourElementResponse extends HttpResponseMessage {

	public ModifyMobileByFourElementResponse(String responseResult) {
		super(responseResult);
		LogUtil.i(TAG , " 用户通过四要素更改手机" + responseResult);
	}


	@Override
	protected void buildSpecMessage() {

	}

}
