package com.cyderia.zz.message.http;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.bean.superSell.DetailBean;

import java.util.Map;

/**
 * 外快详情查询响应
 * 
 */
public class WaikuaiDataResponse extends HttpResponseMessage {

	@SuppressWarnings("unused")
	private static final String TAG = "WaikuaiDataResponse";

	private Map<String, String> result = null;
	private DetailBean db;

	/**
	 * Any exception is caught and logged, including a missing "sm" key or a missing cd object. In that
	 * case db stays null, and result is never filled.
	 */
	public WaikuaiDataResponse(String responseResult) {
		super(responseResult);
		try {
			db = JSON.parseObject(cdJSONObject.getString("sm"), DetailBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public DetailBean getDb() {
		return db;
	}

	@Override
	protected void buildSpecMessage() {

	}

	public Map<String, String> getResult() {
		return result;
	}

}
