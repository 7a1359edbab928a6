/*
 * Reply to the payment-password registration; it adds no parsing of its own.
 */
package com.cyderia.zz.message.http;

public class RegPayPwdResponse extends HttpResponseMessage{

	public RegPayPwdResponse(String result) {
		super(result);
	}

	@Override
	protected void buildSpecMessage() {
		
	}
}
