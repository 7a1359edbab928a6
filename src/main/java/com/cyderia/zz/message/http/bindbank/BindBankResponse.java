/*
 * Flattens a card-binding reply into a string map. When the super constructor yields a
 * cdJSONObject, parseCdJSon copies each of its top-level keys into result as a string.
 */
package com.cyderia.zz.message.http.bindbank;

import com.cyderia.zz.message.http.HttpResponseMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

/**
 * 绑卡接口返回消息
 *
 */
public class BindBankResponse extends HttpResponseMessage {
	/**
	 * Stays null when the reply produced no cdJSONObject, so callers of getResult must handle
	 * null.
	 */
	private Map<String, String> result = null;
	
	public BindBankResponse(String httpResult) {
		super(httpResult);
		if(cdJSONObject != null){
			parseCdJSon();
		}
	}
	
	/**
	 * 解析接口返回的数据
	 */
	protected void parseCdJSon() {
		result = new HashMap<String, String>();
		Iterator keys = cdJSONObject.keys();
		while(keys.hasNext()){
			String key = (String)keys.next();
			
			// A failed read is printed and skipped, so the remaining keys still load.
			try {
				String value = cdJSONObject.getString(key);
				result.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public Map<String,String> getResult() {
		return result;
	}

	@Override
	protected void buildSpecMessage() {
		
	}

}
