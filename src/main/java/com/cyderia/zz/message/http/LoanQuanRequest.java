/*
 * Requests a page of the user's coupons, filtered by status, loan id and amount. The URL depends
 * on loanType, which must be set through setLoanType before getRequestUrl is called: type 1 goes
 * to /coupon/getTyCodeList, and any other value goes to /loan/getAllCouponListByUserId.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class LoanQuanRequest extends HttpRequestMessage<LoanQuanResponse> {

    /**
     * 券的状态
     */
    public static final int QUAN_TIMEOUT = 0;
    public static final int QUAN_USEABLE = 1;
    public static final int QUAN_USED = 2;

    /**
     * Defaults to 0, which selects the general coupon list endpoint.
     */
    private int loanType = 0;

    public int getLoanType() {
        return loanType;
    }

    public void setLoanType(int loanType) {
        this.loanType = loanType;
    }

    /**
     * @param status      状态  0 过期 1 可用    2 已用
     * @param loanId      标的id 可空
     */
    public LoanQuanRequest(int status, int currentPage, int pageSize, double amount, long loanId) {
        params.add(new BasicNameValuePair("status", status + ""));
        params.add(new BasicNameValuePair("loanId", loanId + ""));
        // The double goes through string concatenation, so an amount of 100 is sent as "100.0".
        params.add(new BasicNameValuePair("amount", amount + ""));
        params.add(new BasicNameValuePair("currentPage", String.valueOf(currentPage)));
        params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
    }

    @Override
    public boolean isSupportFakeData() {
        return false;
    }

    @Override
    public LoanQuanResponse createFakeResponseMessage() {
        return null;
    }

    @Override
    public LoanQuanResponse createResponseMessage(String result) {
        return new LoanQuanResponse(result);
    }

    @Override
    public String getRequestUrl() {
        String url;
        if (loanType == 1) {
            // Only the type-1 endpoint gets the extra investAmount parameter of "0", and it is
            // added to params while the URL is being built.
            params.add(new BasicNameValuePair("investAmount", 0 + ""));
            url = AppConfig.getSerVerIp() + "/coupon/getTyCodeList";
        } else {
            url = AppConfig.getSerVerIp() + "/loan/getAllCouponListByUserId";
        }
        return url;
    }
}
