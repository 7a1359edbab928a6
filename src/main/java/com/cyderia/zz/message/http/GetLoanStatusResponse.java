/*
 * Reads the integer status from cd. Without cd, or when status is missing or not numeric, it stays
 * 0, and the failing case is logged.
 */
package com.cyderia.zz.message.http;

import android.util.Log;

public class GetLoanStatusResponse extends HttpResponseMessage{
	
	private static final String TAG="GetLoanStatusResponse";
	
	private int status=0;
	
	public GetLoanStatusResponse(String response) {
		super(response);
		try {
			if(cdJSONObject!=null ){
				status=cdJSONObject.getInt("status");				
			}
		} catch (Throwable e) {
			Log.e(TAG, e.getMessage());
		}
	}

	@Override
	protected void buildSpecMessage() {

	}

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}


}
