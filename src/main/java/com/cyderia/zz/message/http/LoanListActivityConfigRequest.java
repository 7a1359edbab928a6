/*
 * Requests the activity URL configuration list from /common/getActivityUrlConfig with no
 * parameters, and turns the reply into a LoanListActivityConfigResponse.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

/**
 * 获取活动配置列表
 *
 */
public class LoanListActivityConfigRequest extends HttpRequestMessage<LoanListActivityConfigResponse> {

    @Override
    public LoanListActivityConfigResponse createResponseMessage(String responseResult) {
        return new LoanListActivityConfigResponse(responseResult);
    }

    @Override
    public String getRequestUrl() {
        return AppConfig.getSerVerIp() + "/common/getActivityUrlConfig";
    }

}
