/*
 * Reads the verification flag from cd and, only when it is true, the phone number.
 */
package com.cyderia.zz.message.http;

import android.util.Log;

public class GetIsVerifyResponse extends HttpResponseMessage{
	
	private static final String TAG="GetIsVerifyResponse";
	
	private boolean isVerify=false;
	private String phone;
	
	public GetIsVerifyResponse(String response) {
		super(response);
		try {
			if(cdJSONObject!=null ){
				isVerify=cdJSONObject.getBoolean("isVerify");
				// phone stays null when the user is unverified; a missing isVerify or phone key is
				// logged, with isVerify left as read or false.
				if(isVerify){
					phone=cdJSONObject.getString("phone");
				}
			}
		} catch (Throwable e) {
			Log.e(TAG, e.getMessage());
		}
	}

	@Override
	protected void buildSpecMessage() {

	}

	/**
	 * @return the isVerify
	 */
	public boolean getIsVerify() {
		return isVerify;
	}

	/**
	 * @return the phone
	 */
	public String getPhone() {
		return phone;
	}

}
