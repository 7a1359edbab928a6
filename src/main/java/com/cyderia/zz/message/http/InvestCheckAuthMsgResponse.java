/*
 * Reply for investCheckAuth that exposes only the base envelope; unlisted error codes get no local
 * em text.
 */
package com.cyderia.zz.message.http;

public class InvestCheckAuthMsgResponse extends HttpResponseMessage {
	public InvestCheckAuthMsgResponse(String result) {
		super(result);
		if (cdJSONObject != null) {
			parseCdJSon();
		}
	}

	protected void parseCdJSon() {
	}

	@Override
	protected void buildSpecMessage() {

	}
}
