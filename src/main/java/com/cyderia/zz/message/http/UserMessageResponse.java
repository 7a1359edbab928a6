/*
 * Reads whether the user is new from the newUser flag in cd.
 */
package com.cyderia.zz.message.http;

import org.json.JSONException;

public class UserMessageResponse extends HttpResponseMessage {
	
	/**
	 * true:新用户，false：老用户
	 */
	private boolean newUser;

	/**
	 * If cd lacks newUser, the JSONException is printed and newUser stays false.
	 */
	public UserMessageResponse(String responseResult) {
		super(responseResult);
		try {
			if (cdJSONObject != null) {
				newUser = cdJSONObject.getBoolean("newUser");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void buildSpecMessage() {
		
	}

	public boolean getNewUser() {
		return newUser;
	}

}
