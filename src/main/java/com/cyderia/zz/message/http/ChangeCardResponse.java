/*
 * Carries only the request tag; all other handling is left to the base response.
 */
package com.cyderia.zz.message.http;

public class ChangeCardResponse extends HttpResponseMessage {
	
	/**
	 * 构造函数
	 * @param result
	 */
	public ChangeCardResponse(String result,String tag) {
		super(result);
		mTag = tag;

	}

	@Override
	protected void buildSpecMessage() {
	}
	
	
}
