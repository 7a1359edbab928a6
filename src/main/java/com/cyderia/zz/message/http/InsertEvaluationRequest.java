/*
 * Posts an appraisePoint value to the evaluation endpoint along with the common parameters; the
 * reply is read only through the base envelope fields.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class InsertEvaluationRequest extends
		HttpRequestMessage<InsertEvaluationResponse> {
	public InsertEvaluationRequest(String appraisePoint) {
		params.add(new BasicNameValuePair("appraisePoint", appraisePoint));
	}

	@Override
	public InsertEvaluationResponse createResponseMessage(String responseResult) {
		return new InsertEvaluationResponse(responseResult);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/evaluation/evaluation";
	}
}
