/*
 * Parses the raw reply text again itself and stores its top-level cd value as a string in authTyp.
 * When parsing fails or cd is missing, authTyp stays null.
 */
package com.cyderia.zz.message.http;

import org.json.JSONException;
import org.json.JSONObject;

public class getAuthTypeResponse extends HttpResponseMessage{
	
	private String authTyp = null;

	public getAuthTypeResponse(String result) {
		super(result);
		try {
			JSONObject json = new JSONObject(result);
			authTyp = json.getString("cd");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	

	public String getAuthTyp() {
		return authTyp;
	}


	public void setAuthTyp(String authTyp) {
		this.authTyp = authTyp;
	}


	@Override
	protected void buildSpecMessage() {
	}
}
