/*
 * Copies every top-level field of the cd payload into a string map exposed by getResult, which
 * stays null when the reply had no cd object.
 */
package com.cyderia.zz.message.http;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

public class InvestCheckAuthResponse extends HttpResponseMessage {
	private Map<String, String> result = null;

	public InvestCheckAuthResponse(String result) {
		super(result);
		if (cdJSONObject != null) {
			parseCdJSon();
		}
	}

	protected void parseCdJSon() {
		result = new HashMap<String, String>();
		Iterator<String> it = cdJSONObject.keys();
		while (it.hasNext()) {
			String key = it.next();
			String value;
			try {
				// Numbers and nested values are stored as their text, and a key whose read fails
				// is printed and skipped.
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
