/*
 * Sends the draw request that leads from the lottery page to the shake page. The loan id and the
 * allPrize string go to /userLottery/doFreePrizeDraw, and the reply is parsed as a
 * LotteryToShakeHttpResponseMessage.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

/**
 * 从抽奖页面到摇奖页面消息(Http)
 *
 */
public class LotteryToShakeHttpRequestMessage extends HttpRequestMessage<LotteryToShakeHttpResponseMessage> {

    public LotteryToShakeHttpRequestMessage(long loanId, String allPrize) {
        params.add(new BasicNameValuePair("loanId", loanId + ""));
        params.add(new BasicNameValuePair("allPrize", allPrize));
    }

    @Override
    public LotteryToShakeHttpResponseMessage createResponseMessage(String result) {
        return new LotteryToShakeHttpResponseMessage(result);
    }

    @Override
    public String getRequestUrl() {
        return AppConfig.getSerVerIp() + "/userLottery/doFreePrizeDraw";
    }
}
