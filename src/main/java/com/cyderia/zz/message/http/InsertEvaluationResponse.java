/*
 * Envelope-only reply; buildSpecMessage sets no em for unlisted codes.
 */
package com.cyderia.zz.message.http;

public class InsertEvaluationResponse extends HttpResponseMessage {
	public InsertEvaluationResponse(String result) {
		super(result);

	}

	@Override
	protected void buildSpecMessage() {
	}
}
