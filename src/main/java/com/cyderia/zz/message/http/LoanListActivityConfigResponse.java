/*
 * Parses the activity configuration reply. When the inherited cdJSONObject exists, fastjson maps
 * each object in its "ActivityUrlList" array into an ActivityUrlBean, and getActivityList returns
 * the collected list.
 */
package com.cyderia.zz.message.http;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.data.ActivityUrlBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获得活动配置列表
 *
 */
public class LoanListActivityConfigResponse extends HttpResponseMessage {

    private ArrayList<ActivityUrlBean> activityList;

    public LoanListActivityConfigResponse(String result) {
        super(result);
        if (cdJSONObject != null) {
            parseCdJSon();
        }
    }

    private void parseCdJSon() {
        // The list is created before any lookup, so a reply without "ActivityUrlList" yields an
        // empty list, while a missing cdJSONObject leaves it null.
        activityList = new ArrayList<ActivityUrlBean>();
        try {
            if (cdJSONObject.has("ActivityUrlList")) {
                JSONArray jsonArray = cdJSONObject.getJSONArray("ActivityUrlList");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        if (obj != null) {
                            ActivityUrlBean loan = new ActivityUrlBean();
                            loan = JSON.parseObject(obj.toString(), ActivityUrlBean.class);
                            activityList.add(loan);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            // If a JSONException is raised partway through the array, entries added before it stay
            // in the list.
            e.printStackTrace();
        }

    }

    @Override
    protected void buildSpecMessage() {

    }

    public ArrayList<ActivityUrlBean> getActivityList() {
        return activityList;
    }
}
