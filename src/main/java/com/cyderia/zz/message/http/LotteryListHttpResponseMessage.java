/*
 * Parses one page of the user's lottery records. When cdJSONObject is present, it reads
 * currentPage, recordCount and pageCount where they exist, then turns each object of the
 * "recordList" array into a Lottery that fills itself through parseValueFromJson. A JSONException
 * switches the reply to the local code "L103" with the invalid-cd message, and values read before
 * the failure are kept.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.Lottery;
import com.evveria.app.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的抽奖列表的返回消息(Http)
 *
 */
public class LotteryListHttpResponseMessage extends HttpResponseMessage {

    /**
     * Null when cdJSONObject or "recordList" is missing; an empty array gives an empty list.
     */
    private List<Lottery> mList = null;
    /**
     * Starts at 0, unlike the loan list, so a reply without paging keys reports page 0 with no
     * records or pages.
     */
    private int mCurrentPage = 0;
    private int mRecordCount = 0;
    private int mPageCount = 0;

    public LotteryListHttpResponseMessage(String result) {
        super(result);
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

    @Override
    protected void buildSpecMessage() {
        mEm = CommonUtils.getStringRes(R.string.local_unknown);
    }

    protected void parseCdJSon() throws JSONException {
        if (cdJSONObject != null) {
            if (cdJSONObject.has("currentPage")) {
                mCurrentPage = cdJSONObject.getInt("currentPage");
            }

            if (cdJSONObject.has("recordCount")) {
                mRecordCount = cdJSONObject.getInt("recordCount");
            }

            if (cdJSONObject.has("pageCount")) {
                mPageCount = cdJSONObject.getInt("pageCount");
            }

            if (cdJSONObject.has("recordList")) {
                JSONArray jsonArray = cdJSONObject.getJSONArray("recordList");
                if (jsonArray != null) {
                    mList = new ArrayList<Lottery>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        if (obj != null) {
                            Lottery lottery = new Lottery();
                            // Lottery maps its own fields from the JSON object, so changes to the
                            // record format belong in that class rather than here.
                            lottery.parseValueFromJson(obj);
                            mList.add(lottery);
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

    public List<Lottery> getList() {
        return mList;
    }

}
