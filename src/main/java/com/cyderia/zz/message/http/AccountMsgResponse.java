/*
 * Flattens the top-level keys of the cd object into a map of strings.
 */
package com.cyderia.zz.message.http;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

public class AccountMsgResponse extends HttpResponseMessage {
	
	private Map<String, String> result = null; 

	public AccountMsgResponse(String result){
		super(result);
		// result stays null when there is no cd object, so getResult can return null.
		if(cdJSONObject != null){
			parseCdJSon();
		}
	}
	

	@Override
	protected void buildSpecMessage() {

	}
	protected void parseCdJSon() {
		result = new HashMap<String,String>();
		Iterator<String> it =  cdJSONObject.keys();
		while (it.hasNext()) {
			String k = it.next();
			String v;
			// A key whose value cannot be read as a string is logged and skipped, and the
			// remaining keys are still copied.
			try {
				v = cdJSONObject.getString(k);
				result.put(k, v);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}


	public Map<String, String> getResult() {
		return result;
	}

}
