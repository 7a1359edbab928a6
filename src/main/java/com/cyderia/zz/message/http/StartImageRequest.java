/*
 * Requests the app start-page image from /picSetting/getAppStartImg with no parameters, wrapping
 * the reply as StartImageResponse.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

public class StartImageRequest extends HttpRequestMessage<StartImageResponse> {

    public StartImageRequest() {
    }

    @Override
    public StartImageResponse createResponseMessage(String result) {
        return new StartImageResponse(result);
    }

    /**
     * 获取启动页图片
     * @return
     */
    public String getRequestUrl(){
		return AppConfig.getSerVerIp() + "/picSetting/getAppStartImg";
    }
}
