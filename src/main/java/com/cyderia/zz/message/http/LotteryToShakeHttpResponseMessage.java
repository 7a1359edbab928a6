/*
 * Wraps the server reply that says whether the client should offer a shake-to-draw lottery. The
 * base class parses the body first, and the constructor then reads the optional lottery fields
 * from the cd object. On a JSON type error it sets the local error code L103 and an invalid-data
 * message instead. Missing keys keep the field defaults, so a reply without cd means no lottery
 * (isLottery stays 1) and not all prizes ended.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.commutils.CommonUtils;
import com.evveria.app.R;

import org.json.JSONException;

/**
 * 是否要摇一摇
 */
public class LotteryToShakeHttpResponseMessage extends HttpResponseMessage {
    // 是否抽奖已全部结束
    private int allPrize = 0;//1 是 0 否
    // 是否要抽奖
    private int isLottery = 1; //0 是 1 否
    // 需要增加抽奖率的时候
    private String addLotteryRate = "";
    // 需要增加抽奖率的积分
    private String prizeSum = "";
    // 需要抽奖次数
    private int haveCount = 0;

    public LotteryToShakeHttpResponseMessage(String messageBody) {
        super(messageBody);
        if (cdJSONObject != null) {
            try {
                parseCdJSon();
            } catch (JSONException e) {
                // A key present with the wrong type makes getInt or getString throw. Fields read
                // before that keep their parsed values; later ones keep their defaults.
                mEc = "L103";
                mEm = CommonUtils.getStringRes(R.string.local_json_cd_invalid);
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void buildSpecMessage() {
        mEm = CommonUtils.getStringRes(R.string.local_unknown);
    }

    protected void parseCdJSon() throws JSONException {
        if (cdJSONObject != null) {
            if (cdJSONObject.has("allPrize")) {
                allPrize = cdJSONObject.getInt("allPrize");
            }
            if (cdJSONObject.has("isLottery")) {
                isLottery = cdJSONObject.getInt("isLottery");
            }
            if (cdJSONObject.has("addLotteryRate")) {
                addLotteryRate = cdJSONObject.getString("addLotteryRate");
            }
            if (cdJSONObject.has("prizeSum")) {
                prizeSum = cdJSONObject.getString("prizeSum");
            }
            if (cdJSONObject.has("haveCount")) {
                haveCount = cdJSONObject.getInt("haveCount");
            }


        }
    }

    public boolean isAllPrize() {

        return allPrize == 1;
    }

    public boolean isLottery() {

        // The flag is inverted: the server sends 0 for yes, so the default of 1 reports no
        // lottery.
        return isLottery == 0;
    }

    public String getAddLotteryRate() {
        return addLotteryRate;
    }

    public String getPrizeSum() {
        return prizeSum;
    }

    public int getHaveCount() {
        return haveCount;
    }
}
