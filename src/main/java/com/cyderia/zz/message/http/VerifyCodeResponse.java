package com.cyderia.zz.message.http;

import com.cyderia.zz.util.LogUtil;

/**
 * Logs the raw reply under the inherited TAG and parses nothing extra.
 */
public class VerifyCodeResponse extends HttpResponseMessage {
	
	public VerifyCodeResponse(String responseResult) {
		super(responseResult);
		LogUtil.i(TAG, responseResult);
	}

	@Override
	protected void buildSpecMessage() {
		
	}
	
	
}
