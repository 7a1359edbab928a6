/*
 * Builds the request for loans that a given coupon can be invested in. The coupon id is sent as
 * the "id" parameter to /account/getCouponCanInvestLoans, and the reply becomes a
 * LoanListByCouponResponse.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

/**
 * 可投资标的列表请求消息
 *
 */
public class LoanListByCouponRequest extends HttpRequestMessage<LoanListByCouponResponse> {

    /**
     * @param id coupId
     */
    public LoanListByCouponRequest(int id) {
        params.add(new BasicNameValuePair("id", String.valueOf(id)));
    }

    @Override
    public LoanListByCouponResponse createResponseMessage(String responseResult) {
        return new LoanListByCouponResponse(responseResult);
    }

    @Override
    public String getRequestUrl() {
        return AppConfig.getSerVerIp() + "/account/getCouponCanInvestLoans";
    }
    
}
