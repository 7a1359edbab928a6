/*
 * Reads a registration reply: a required token, plus an optional coupMap object holding two arrays
 * that fastjson maps into third-party coupon beans and regular coupons. Every step sits inside one
 * catch of Throwable, which logs the message and keeps whatever fields were set before the
 * failure. Callers read the results through the getters.
 */
package com.cyderia.zz.message.http;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.bean.quan.LiveConponBean;
import com.cyderia.zz.bean.quan.Quan;

import java.util.ArrayList;

import org.json.JSONObject;

public class RegistAccountResponse extends HttpResponseMessage{
	private final static String TAG = "RegistAccountResponse";
	private String token = null;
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
	public RegistAccountResponse(String result) {
		super(result);
	    try {
		if(cdJSONObject != null){
			// getString throws when token is missing, which jumps to the catch and skips all
			// coupon parsing.
			token = cdJSONObject.getString("token");
			if(cdJSONObject.has("coupMap")){
	        	JSONObject coupJsonObj = cdJSONObject.getJSONObject("coupMap");
	        	if(coupJsonObj.has("coupThiMap")){
	        		String coupThiMapStr = coupJsonObj.getString("coupThiMap");
	                // coupThiMap holds an array as text, parsed into LiveConponBean objects; the
	                // cast relies on fastjson returning an ArrayList.
	                thirdConponList = (ArrayList<LiveConponBean>) JSON.parseArray(coupThiMapStr, LiveConponBean.class);
	        	}
	        	// The inner object reuses the key name coupMap for the regular coupon array.
	        	if(coupJsonObj.has("coupMap")){
	        		String coupMapStr = coupJsonObj.getString("coupMap");
	                conponList = (ArrayList<Quan>) JSON.parseArray(coupMapStr, Quan.class);
	        	}
	        }
		}
	    } catch (Throwable e) {
		Log.e(TAG, e.getMessage());
	    }
	}
	
	public String getToken(){
		
		return token;
	}

	@Override
	protected void buildSpecMessage() {

	}

}
