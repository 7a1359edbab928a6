/*
 * Request without parameters for the alert setting type path on the configured server; the reply
 * is parsed by AlertSettingTypeResponse.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

public class AlertSettingTypeRequest extends HttpRequestMessage<AlertSettingTypeResponse> {

    @Override
    public AlertSettingTypeResponse createResponseMessage(String responseResult) {
        return new AlertSettingTypeResponse(responseResult);
    }

    @Override
    public String getRequestUrl() {
        return AppConfig.getSerVerIp() + "/common/getAlertSettingType";
    }

}
