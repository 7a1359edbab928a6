/*
 * Reply to a password change, with no fields beyond the base response.
 */
package com.cyderia.zz.message.http;

public class ModifyPwdResponse extends HttpResponseMessage {

	public ModifyPwdResponse(String responseResult) {
		super(responseResult);
	}

	@Override
	protected void buildSpecMessage() {

	}

}
