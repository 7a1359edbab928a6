/*
 * Parses the list of loans that a coupon can be used on. The constructor hands the raw result to
 * the superclass, then fastjson maps each object of the "loanList" array in cdJSONObject into a
 * LoanIntro. A JSONException while reading the array switches the reply to the local code "L103"
 * with the invalid-cd message.
 */
package com.cyderia.zz.message.http;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.LoanIntro;
import com.evveria.app.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可投资标的列表返回消息
 *
 */
public class LoanListByCouponResponse extends HttpResponseMessage {

    /**
     * Stays null when cdJSONObject is missing or has no "loanList". An empty array gives an empty
     * list.
     */
    private ArrayList<LoanIntro> mLoanList = null;

    public LoanListByCouponResponse(String result) {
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
        // Uses the generic unknown message whatever the error code is.
        mEm = CommonUtils.getStringRes(R.string.local_unknown);
    }

    protected void parseCdJSon() throws JSONException {
        if (cdJSONObject != null) {

            if (cdJSONObject.has("loanList")) {
                JSONArray jsonArray = cdJSONObject.getJSONArray("loanList");
                if (jsonArray != null) {
                    mLoanList = new ArrayList<LoanIntro>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        if (obj != null) {
                            LoanIntro loan = new LoanIntro();
                            loan = JSON.parseObject(obj.toString(), LoanIntro.class);
                            mLoanList.add(loan);
                        }
                    }
                }
            }
        }
    }

    public ArrayList<LoanIntro> getLoanList() {
        return mLoanList;
    }
}
