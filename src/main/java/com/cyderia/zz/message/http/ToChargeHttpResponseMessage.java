/*
 * Parses a charge reply. After the superclass fills cdJSONObject, parseCdJSon reads the cash value
 * and, only when cash exists, the optional coupMap with its two coupon arrays. An org.json failure
 * sets error code "L103" with a localized message. The results are read through getCash and the
 * coupon getters.
 */
package com.cyderia.zz.message.http;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.bean.quan.LiveConponBean;
import com.cyderia.zz.bean.quan.Quan;
import com.cyderia.zz.commutils.CommonUtils;
import com.evveria.app.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ToChargeHttpResponseMessage extends HttpResponseMessage {
    /**
     * Null when the reply has no cd object or no cash key.
     */
    private String mCash = null;
    // 第三方的优惠券的列表
    private ArrayList<LiveConponBean> thirdConponList;
    private ArrayList<Quan> conponList;
    
    public ArrayList<LiveConponBean> getThirdConponList() {
    	return thirdConponList;
    }

    public void setThirdConponList(ArrayList<LiveConponBean> thirdConponList) {
    	this.thirdConponList = thirdConponList;
    }

    public ArrayList<Quan> getConponList() {
        return conponList;
    }

    public void setConponList(ArrayList<Quan> conponList) {
        this.conponList = conponList;
    }

    public ToChargeHttpResponseMessage(String result) {
    	super(result);

    	if (cdJSONObject != null) {
    	    try {
    		// Only org.json's JSONException is caught; a runtime exception thrown by fastjson
    		// while mapping coupons leaves this constructor.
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

    private void parseCdJSon() throws JSONException {
    	if (cdJSONObject != null) {
    	    // Coupons are read only inside this branch, so a reply without cash yields no coupon
    	    // lists even if coupMap is present.
    	    if (cdJSONObject.has("cash")) {
    	    	mCash = cdJSONObject.getString("cash");
    	    	if(cdJSONObject.has("coupMap")){
    	    		JSONObject coupJsonObj = cdJSONObject.getJSONObject("coupMap");
        	        if(coupJsonObj.has("coupThiMap")){
        	        	String coupThiMapStr = coupJsonObj.getString("coupThiMap");
        	        	thirdConponList = (ArrayList<LiveConponBean>) JSON.parseArray(coupThiMapStr, LiveConponBean.class);
        	        }
        	        if(coupJsonObj.has("coupMap")){
        	        	String coupMapStr = coupJsonObj.getString("coupMap");
        	        	conponList = (ArrayList<Quan>) JSON.parseArray(coupMapStr, Quan.class);
        	        }
    	    	}
    	    }
    	}
    }

    public String getCash() {
    	return mCash;
    }
}
