/*
 * Parses the reply to an investment payment, but only when the superclass reports success and a cd
 * object exists. From cd it reads investMoney and a "message" field whose value is JSON text. That
 * text holds two coupon arrays and an investId. Any exception sets error code "L103" with a
 * localized message and keeps the fields read so far. The tag from the request is returned by
 * getTag.
 */
package com.cyderia.zz.message.http;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.bean.quan.LiveConponBean;
import com.cyderia.zz.bean.quan.Quan;
import com.cyderia.zz.commutils.CommonUtils;
import com.evveria.app.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class ReverifyAndInvestMsgResponse extends HttpResponseMessage {

    /**
     * Stays 0 when the reply lacks investMoney or the request failed.
     */
    private int investMoney;
    // 第三方的优惠券的列表
    private ArrayList<LiveConponBean> thirdConponList;
    private ArrayList<Quan> conponList;
    public int getInvestMoney() {
	return investMoney;
    }

    /**
     * Set from the request so getTag identifies the originating call.
     */
    private String tag;

    public void setInvestMoney(int investMoney) {
	this.investMoney = investMoney;
    }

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

    @Override
    public String getTag() {
	return tag;
    }

    public ReverifyAndInvestMsgResponse(String result, String tag) {
	super(result);
	this.tag = tag;
	if (this.isRequestSuccess() && cdJSONObject != null) {
	    // 只有在请求成功时才去解析json
	    try {
		if (cdJSONObject.has("investMoney")) {
		    investMoney = cdJSONObject.getInt("investMoney");
		}
		if (cdJSONObject.has("message")) {
		    // message holds JSON as a string, not a nested object, so it is parsed a second time
		    // here.
		    JSONObject message = new JSONObject(
			    cdJSONObject.getString("message"));
		    if (message.has("coupThiMap")) {
			String coupThiMapStr = message
				.getString("coupThiMap");
			thirdConponList = (ArrayList<LiveConponBean>) JSON
				.parseArray(coupThiMapStr, LiveConponBean.class);
		    }
		    if (message.has("coupMap")) {
			String coupMapStr = message.getString("coupMap");
			conponList = (ArrayList<Quan>) JSON.parseArray(
				coupMapStr, Quan.class);
		    }
		    if (message.has("investId")) {
			investId = message.getString("investId");
		    }
		}
	    } catch (Exception e) {
		// Also reached by fastjson mapping errors, since Exception is caught; the error code is
		// overwritten even after a successful request.
		mEc = "L103";
		mEm = CommonUtils.getStringRes(R.string.local_json_cd_invalid);
		e.printStackTrace();
	    }

	}
    }

    /**
     * Null unless the parsed message contains investId.
     */
    private String investId;

    public String getInvestId() {
	return investId;
    }

    public void setInvestId(String investId) {
	this.investId = investId;
    }

    @Override
    protected void buildSpecMessage() {
    }
}
