package com.cyderia.zz.message.http;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.bean.superSell.ConfigBean;

import java.util.Map;

/**
 * 外快配置查询响应
 * 
 */
public class WaikuaiConfigResponse extends HttpResponseMessage {

	@SuppressWarnings("unused")
	private static final String TAG = "WaikuaiDataResponse";

	private Map<String, String> result = null;
	private ConfigBean db;

	/**
	 * Any error while reading the configs is caught, and then db stays null.
	 * result is never filled.
	 */
	public WaikuaiConfigResponse(String responseResult) {
		super(responseResult);
		try {
			db = JSON.parseObject(cdJSONObject.getString("configs"),ConfigBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public ConfigBean getDb() {
		return db;
	}

	public void setDb(ConfigBean db) {
		this.db = db;
	}


	@Override
	protected void buildSpecMessage() {

	}

	public Map<String, String> getResult() {
		return result;
	}

	

}
