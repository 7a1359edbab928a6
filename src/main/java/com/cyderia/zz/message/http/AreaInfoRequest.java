/*
 * Selects its path from the action code: 1 asks for all provinces, 2 asks for the cities under a
 * province code sent as pcode, and any other value yields a null URL.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

/**
 * 省或市区域数据请求包
 * */
public class AreaInfoRequest extends HttpRequestMessage<AreaInfoResponse> {

    private int action;

    public AreaInfoRequest(int rqzType) {
        this.action = rqzType;
    }

    public AreaInfoRequest(int rqzType, String pCode) {
        this.action = rqzType;
        params.add(new BasicNameValuePair("pcode", pCode));
    }

    @Override
    public boolean isSupportFakeData() {
        return false;
    }

    @Override
    public AreaInfoResponse createResponseMessage(String result) {
        // Passes the action on so the response knows which list to parse.
        return new AreaInfoResponse(result, action);
    }

    @Override
    public String getRequestUrl() {
        if (action == 1) {
            return AppConfig.getSerVerIp() + "/area/getAllProvinceinfo";
        } else if (action == 2) {
            return AppConfig.getSerVerIp() + "/area/getCityinfoByPcode";
        }
        return null;
    }

}
