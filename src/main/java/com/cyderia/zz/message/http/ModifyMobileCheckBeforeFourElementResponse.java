/*
 * Reply to the new-phone code check; the outcome comes only from the base fields.
 */
package com.cyderia.zz.message.http;

public class ModifyMobileCheckBeforeFourElementResponse extends HttpResponseMessage {

	public ModifyMobileCheckBeforeFourElementResponse(String responseResult) {
		super(responseResult);
	}

	@Override
	protected void buildSpecMessage() {

	}

}
