/*
 * Extracts two coupon lists from the bind-card reply with fastjson: the "coupThiMap" array becomes
 * LiveConponBean items and "coupMap" becomes Quan items. Each list stays null when its key or the
 * payload is absent.
 */
package com.cyderia.zz.message.http;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.bean.quan.LiveConponBean;
import com.cyderia.zz.bean.quan.Quan;

import java.util.ArrayList;

import org.json.JSONException;

public class BindBankResponse extends HttpResponseMessage {
	
	private ArrayList<LiveConponBean> thirdConponList;
	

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

	private ArrayList<Quan> conponList;
	/**
	 * 构造函数
	 * @param result
	 */
	public BindBankResponse(String result,String tag) {
		super(result);
		mTag = tag;
			if(cdJSONObject != null){
				try {
					if(cdJSONObject.has("coupThiMap")){
						// The key's value is read as text and parsed back into a list. The cast
						// relies on the list from parseArray being an ArrayList.
						thirdConponList = (ArrayList<LiveConponBean>) JSON.parseArray(cdJSONObject.getString("coupThiMap"), LiveConponBean.class);
					}
					if(cdJSONObject.has("coupMap")){
						conponList = (ArrayList<Quan>) JSON.parseArray(cdJSONObject.getString("coupMap"), Quan.class);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
	}

	@Override
	protected void buildSpecMessage() {
	}
	

	
}
