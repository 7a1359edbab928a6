/*
 * Copies every top-level key of the payload into a map of strings. With no payload the map stays
 * null.
 */
package com.cyderia.zz.message.http;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

public class CashDataResponse extends HttpResponseMessage{
	private static final String TAG = "CashDataResponse";

	private Map<String,String> result = null;

	public CashDataResponse(String result) {
		super(result);
		if(cdJSONObject != null){
			parseCdJSon();
		}
	}

	protected void parseCdJSon(){
		result = new HashMap<String,String>();
		Iterator<String> it = cdJSONObject.keys();
		String key = null;
		String value = null;
		while (it.hasNext()) {
			key = it.next();
			try {
				// A key whose value cannot be read as a string is logged and skipped, and the loop
				// moves on, so one bad value does not empty the map.
				value = cdJSONObject.getString(key);
				result.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}


	@Override
	protected void buildSpecMessage() {
	}

	public Map<String, String> getResult() {
		return result;
	}

}
