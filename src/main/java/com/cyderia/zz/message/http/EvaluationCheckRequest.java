/*
 * Queries /evaluation/check with no parameters of its own and wraps the reply in
 * EvaluationCheckResponse.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

/**
 * 风险评估查询请求
 */
public class EvaluationCheckRequest extends HttpRequestMessage<EvaluationCheckResponse> {
	
    @Override
    public EvaluationCheckResponse createResponseMessage(String responseResult) {
        return new EvaluationCheckResponse(responseResult);
    }

    @Override
    public String getRequestUrl() {
        return AppConfig.getSerVerIp() + "/evaluation/check";
    }
}
