/*
 * Parses the prize-list reply. When the inherited cdJSONObject is present, the constructor calls
 * parseCdJSon, which copies paging counts, lottery totals, loan details and a list of Prize items
 * into fields. Callers read these through the getters or the public fields. A JSONException
 * anywhere sets error code L103 with the invalid-JSON message.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.Prize;
import com.evveria.app.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrizeListHttpResponseMessage extends HttpResponseMessage {

    /**
     * Stays null unless the reply has a prizeList array, so callers must handle null as well as an
     * empty list.
     */
    private List<Prize> mList = null;
    private int mCurrentPage = 0;
    private int mRecordCount = 0;
    private int mPageCount = 0;
    private int totalPrizeCount = 0;
    private double totalPrizeInterestAmount = 0d;
    private int doneLotteryTimes = 0;
    private int remainLotteryTimes = 0;
    /**
     * These public fields keep their empty or zero defaults when the reply omits them.
     */
    public String loanTitle = "";
    public double minInvestUnit = 0d;
    public String lotteryEndTime = "";
    public PrizeListHttpResponseMessage(String cdString) {
        super(cdString);
        if (cdJSONObject != null) {
            try {
                parseCdJSon();
            } catch (JSONException e) {
                mEc = "L103";
                mEm = CommonUtils.getStringRes(R.string.local_json_cd_invalid);
                e.printStackTrace();
            }
        }
    }

    /**
     * Supplies the generic unknown-error text as this message's fallback description.
     */
    @Override
    protected void buildSpecMessage() {
        mEm = CommonUtils.getStringRes(R.string.local_unknown);
    }

    /**
     * Every key is optional, and a missing one leaves the default. A key whose value has the wrong
     * type throws and stops the remaining keys; because prizeList is read last, a bad list still
     * leaves all scalar fields set.
     */
    protected void parseCdJSon() throws JSONException {
        if (cdJSONObject != null) {
            if (cdJSONObject.has("currentPage")) {
                mCurrentPage = cdJSONObject.getInt("currentPage");
            }
            if (cdJSONObject.has("recordCount")) {
                mRecordCount = cdJSONObject
                        .getInt("recordCount");
            }
            if (cdJSONObject.has("pageCount")) {
                mPageCount = cdJSONObject
                        .getInt("pageCount");
            }
            if (cdJSONObject.has("totalPrizeCount")) {
                totalPrizeCount = cdJSONObject
                        .getInt("totalPrizeCount");
            }
            if (cdJSONObject.has("totalPrizeInterestAmount")) {
            	totalPrizeInterestAmount = cdJSONObject
                        .getDouble("totalPrizeInterestAmount");
            }
            if (cdJSONObject.has("doneLotteryTimes")) {
            	doneLotteryTimes = cdJSONObject
                        .getInt("doneLotteryTimes");
            }
            if (cdJSONObject.has("remainLotteryTimes")) {
            	remainLotteryTimes = cdJSONObject
                        .getInt("remainLotteryTimes");
            }
            if (cdJSONObject.has("loanTitle")) {
            	loanTitle = cdJSONObject
                        .getString("loanTitle");
            }
            if (cdJSONObject.has("minInvestUnit")) {
            	minInvestUnit = cdJSONObject
                        .getDouble("minInvestUnit");
            }
            if (cdJSONObject.has("lotteryEndTime")) {
            	lotteryEndTime = cdJSONObject
                        .getString("lotteryEndTime");
            }
            if (cdJSONObject.has("prizeList")) {
                JSONArray jsonArray = cdJSONObject.getJSONArray("prizeList");
                JSONObject obj = null;
                if (jsonArray != null) {
                    mList = new ArrayList<Prize>();
                    // Each element must be an object, since getJSONObject throws otherwise;
                    // Prize.parseValueFromJson fills one item per element, in array order.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        obj = jsonArray.getJSONObject(i);
                        if (obj != null) {
                        	Prize item = new Prize();
                            item.parseValueFromJson(obj);
                            mList.add(item);
                        }
                    }
                }
            }
        }
    }

    public int getRecordCount() {
        return mRecordCount;
    }
    public int getPageCount() {
        return mPageCount;
    }
    public int getCurrentPage() {
        return mCurrentPage;
    }
    public int getTotalPrizeCount() {
        return totalPrizeCount;
    }
    public double getTotalPrizeInterestAmount() {
        return totalPrizeInterestAmount;
    }
    public int getDoneLotteryTimes() {
        return doneLotteryTimes;
    }
    public int getRemainLotteryTimes() {
        return remainLotteryTimes;
    }

    /**
     * Returns the held list itself, or null when no prizeList was sent.
     */
    public List<Prize> getList() {
        return mList;
    }
}
