/*
 * Reply to the transfer check; the outcome is only the base error code and message.
 */
package com.cyderia.zz.message.http;

public class MyZhuanRangAuthorityResponse extends HttpResponseMessage {

	public MyZhuanRangAuthorityResponse(String responseResult) {
		super(responseResult);
	}

	@Override
	protected void buildSpecMessage() {

	}

}
