/*
 * Parses a coupon list reply by reading the "cd" member directly from the raw result string. Only
 * when isRequestSuccess holds does it read pageCount and the coupons. For the coupons it first
 * tries a "couponList" array inside cd, then falls back to treating cd itself as a bare array.
 */
package com.cyderia.zz.message.http;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.bean.quan.Quan;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoanQuanResponse extends HttpResponseMessage {
    @SuppressWarnings("unused")
    private static final String TAG = "CashDataResponse";
    private ArrayList<Quan> quanList = new ArrayList<>();
    private int pageCount;

    public LoanQuanResponse(String result) {
        super(result);
        // Stays null if the result is not JSON or has no "cd", and each later parse then ends in
        // its catch block.
        String cd = null;
        try {
            cd = new JSONObject(result).getString("cd");
        } catch (JSONException e3) {
            e3.printStackTrace();
        }
        if (isRequestSuccess()) {
            try {
                pageCount = new JSONObject(cd).getInt("pageCount");
            } catch (Exception e2) {
				e2.printStackTrace();
			}
            try {
                quanList = (ArrayList<Quan>) JSON.parseArray(new JSONObject(cd).getString("couponList"), Quan.class);
            } catch (Exception e) {
                // Example: a cd of "[{...}]" is not an object, so new JSONObject(cd) throws and
                // the whole of cd is parsed as the coupon array.
                try {
                    quanList = (ArrayList<Quan>) JSON.parseArray(cd, Quan.class);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

    }

    public int getPageCount() {
        return pageCount;
    }

    public List<Quan> getQuanList() {
        return quanList;
    }

    @Override
    protected void buildSpecMessage() {

    }


}
