/*
 * Parses the list array text in cd into JiFenBean items.
 */
package com.cyderia.zz.message.http;

import com.alibaba.fastjson.JSONArray;
import com.cyderia.zz.bean.superSell.JiFenBean;

import java.util.List;

/**
 * 外快积分查询响应
 * 
 */
public class WaikuaiJfResponse extends HttpResponseMessage {

	@SuppressWarnings("unused")
	private static final String TAG = "WaikuaiJfResponse";

	private List<JiFenBean> db;

	

	public List<JiFenBean> getDb() {
		return db;
	}

	public void setDb(List<JiFenBean> db) {
		this.db = db;
	}

	/**
	 * Every exception is caught, so a null cd, a missing list key or bad array content leaves db
	 * null and only prints the trace.
	 */
	public WaikuaiJfResponse(String responseResult) {
		super(responseResult);
		try {
			db = JSONArray.parseArray(cdJSONObject.getString("list"), JiFenBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void buildSpecMessage() {

	}



}
