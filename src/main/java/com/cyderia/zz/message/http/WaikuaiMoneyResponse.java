/*
 * Parses the list array text in cd into JiFenBean items, the same bean type the score response
 * uses.
 */
package com.cyderia.zz.message.http;

import com.alibaba.fastjson.JSONArray;
import com.cyderia.zz.bean.superSell.JiFenBean;

import java.util.List;

import org.json.JSONException;

/**
 * 外快金额查询响应
 * 
 */
public class WaikuaiMoneyResponse extends HttpResponseMessage {
	
	@SuppressWarnings("unused")
	private static final String TAG = "WaikuaiJfResponse";
	
	private List<JiFenBean> db;

	
	
	public List<JiFenBean> getDb() {
		return db;
	}

	public void setDb(List<JiFenBean> db) {
		this.db = db;
	}
	
	public WaikuaiMoneyResponse(String responseResult) {
		super(responseResult);
		// db stays null when cd is absent; only JSONException, as from a missing list key, is
		// caught here.
		try {
			if (cdJSONObject != null) {
				db = JSONArray.parseArray(cdJSONObject.getString("list"), JiFenBean.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
	
	@Override
	protected void buildSpecMessage() {
		
	}
	
	
	
}
