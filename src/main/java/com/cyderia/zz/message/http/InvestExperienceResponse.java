/*
 * Reply for the investExperience endpoint; callers read the outcome through base envelope fields
 * such as isRequestSuccess and getErrorMessage.
 */
package com.cyderia.zz.message.http;

import java.util.Map;

public class InvestExperienceResponse extends HttpResponseMessage {
	private Map<String, String> result = null;

	public InvestExperienceResponse(String result) {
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

	public Map<String, String> getResult() {
		return result;
	}
}
