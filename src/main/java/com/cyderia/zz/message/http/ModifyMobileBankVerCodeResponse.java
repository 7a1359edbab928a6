/*
 * Holds the phone token returned after the bank verification code is sent.
 */
package com.cyderia.zz.message.http;

import org.json.JSONException;

public class ModifyMobileBankVerCodeResponse extends HttpResponseMessage {
	
	
    private String phoneToken = null;

	public ModifyMobileBankVerCodeResponse(String responseResult) {
		super(responseResult);
		if (cdJSONObject != null) {
			try {
				// getString throws when the key is absent, so such a reply leaves the token null
				// and only prints the trace.
				phoneToken = cdJSONObject.getString( "phoneToken");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void buildSpecMessage() {
		
	}

	public String getPhoneToken() {
		return phoneToken;
	}

}
