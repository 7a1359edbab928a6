/*
 * Requests one page of the user's transfer list for a status string such as ZHUANGRANG_WILL,
 * ZHUANGRANG_GOING or ZHUANGRANG_LOG. It passes that status to MyzhuangrangListResponse, so a
 * reply can be matched to the list that asked for it.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class MyZhuanRangRequestMsg extends
        HttpRequestMessage<MyzhuangrangListResponse> {

    /* 转让列表状态 */
    public static final String ZHUANGRANG_WILL = "transLoanable";
    public static final String ZHUANGRANG_GOING = "transLoaning";
    public static final String ZHUANGRANG_LOG = "trnasLoanRecord";
    /* 投资类型：0 投资中 1 已结束 */
    public static final int INVEST_TYPE_ING = 0;
    public static final int INVEST_TYPE_ED = 1;
    /* 请求的转让状态 */
    private String status = "";

    public MyZhuanRangRequestMsg(String status, int currentPage,
                                 int pageSize) {
        this.status = status;
        // String.valueOf on a null status gives the text "null", which would then be sent as the
        // status.
        params.add(new BasicNameValuePair("status", String
                .valueOf(status)));
        params.add(new BasicNameValuePair("currentPage", String
                .valueOf(currentPage)));
        params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
    }

    @Override
    public MyzhuangrangListResponse createResponseMessage(
            String messageBody) {
        // The status is kept in a field so that it can be handed to the response here.
        return new MyzhuangrangListResponse(messageBody, status);
    }



    @Override
    public String getRequestUrl() {
        return AppConfig.getSerVerIp() + "/transLoan/getTransList";
    }

}
