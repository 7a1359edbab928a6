/*
 * Carries only the base response fields; no extra data is parsed.
 */
package com.cyderia.zz.message.http;

public class VerifyAmountResponse extends HttpResponseMessage {
	
	public VerifyAmountResponse(String responseResult) {
		super(responseResult);
	}

	@Override
	protected void buildSpecMessage() {
		
	}
}
