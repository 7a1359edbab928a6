/*
 * Parses one page of the user's transfer list: record and page counts plus each transloanList
 * entry, mapped to MyZhuangrangItemBean by fastjson. The constructor logs the raw body, runs the
 * base parse, stores the requested status, then reads cd. A JSON type error sets code L103 and a
 * local invalid-data message, and any fields already read stay in place.
 */
package com.cyderia.zz.message.http;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.bean.zhuanrang.MyZhuangrangItemBean;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.util.LogUtil;
import com.evveria.app.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyzhuangrangListResponse extends HttpResponseMessage {

    private List<MyZhuangrangItemBean> mLoanList = null;
    private String mRequestType = "";
    /* 信息总数 */
    private int mRecordCount = 0;
    /* 页总数 */
    private int mPageCount = 0;

    /**
     * Returns the status string the request was made with, so a caller showing several lists can
     * route the reply.
     */
    public String getRequestType() {
        return mRequestType;
    }

    public MyzhuangrangListResponse(String messageBody,
                                    String requestType) {
        super(messageBody);
        LogUtil.i(TAG, "我的转让返回" + messageBody);
        mRequestType = requestType;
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
        // Every server error code gets the same generic unknown message here.
        mEm = CommonUtils.getStringRes(R.string.local_unknown);
    }

    protected void parseCdJSon() throws JSONException {
        /*** 判空 cdJSONObject对象 ***/
        if (cdJSONObject != null) {
            if (cdJSONObject.has("recordCount")) {
                mRecordCount = cdJSONObject.getInt("recordCount");
            }
            if (cdJSONObject.has("pageCount")) {
                mPageCount = cdJSONObject.getInt("pageCount");
            }
            // The key is spelled transloanList; if it is absent, mLoanList stays null.
            if (cdJSONObject.has("transloanList")) {
                JSONArray jsonArray = cdJSONObject
                        .getJSONArray("transloanList");
                if (jsonArray != null) {
                    // A present but empty array gives an empty list, not null. The counts come
                    // from the server and are not checked against the list size.
                    mLoanList = new ArrayList<MyZhuangrangItemBean>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        if (obj != null) {
                            MyZhuangrangItemBean loan = JSON.parseObject(
                                    obj.toString(), MyZhuangrangItemBean.class);
                            mLoanList.add(loan);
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

    public List<MyZhuangrangItemBean> getLoanList() {
        return mLoanList;
    }

}
