/*
 * Builds a withdrawal request for /payment/withdraw carrying the amount and payment password, plus
 * the bank's city and province names and codes when they are given. The reply becomes a
 * DoCashResponse, and fake data is disabled.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.data.CmCityinfo;
import com.cyderia.zz.data.CmProvinceinfo;
import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

/**
 * 提交提现请求
 */
public class DoCashRequest extends HttpRequestMessage<DoCashResponse> {
	
	public DoCashRequest(String amount,String payPwd, CmProvinceinfo p,CmCityinfo c) {
		params.add(new BasicNameValuePair("amount", amount));
        params.add(new BasicNameValuePair("payPwd", payPwd));
        // City and province are optional and independent: a null one just omits its two
        // parameters, so the server may get either, both or neither.
        if (c != null ) {
        	params.add(new BasicNameValuePair("bankCity", c.getCitName()));
        	params.add(new BasicNameValuePair("cityCode", c.getCitCode()));
        }
        if ( p != null ) {
        	params.add(new BasicNameValuePair("bankProvince", p.getPifName()));
        	params.add(new BasicNameValuePair("provinceCode", p.getPifCode()));
        }
	}

    @Override
    public boolean isSupportFakeData() {
        return false;
    }

    @Override
    public DoCashResponse createFakeResponseMessage() {
        return null;
    }

    @Override
    public DoCashResponse createResponseMessage(String responseResult) {
        return new DoCashResponse(responseResult);
    }

    @Override
    public String getRequestUrl() {
    	return AppConfig.getSerVerIp() +"/payment/withdraw";
    }

}
