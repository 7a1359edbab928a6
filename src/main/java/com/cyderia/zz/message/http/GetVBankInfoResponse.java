/*
 * Reads bankName and cardNo from cd, and both stay null when there is no cd.
 */
package com.cyderia.zz.message.http;

import android.util.Log;

public class GetVBankInfoResponse extends HttpResponseMessage{
	
	private static final String TAG="GetVBankInfoResponse";
	
	private String bankName=null;
	private String cardNo=null;
	
	
	public GetVBankInfoResponse(String response) {
		super(response);
		try {
			if(cdJSONObject!=null ){
				// bankName is read first, so if cardNo is missing the name is kept while cardNo
				// stays null and the error is logged.
				bankName=cdJSONObject.getString("bankName");
				cardNo=cdJSONObject.getString("cardNo");
			}
		} catch (Throwable e) {
			Log.e(TAG, e.getMessage());
		}
	}

	@Override
	protected void buildSpecMessage() {

	}


	/**
	 * @return the bankName
	 */
	public String getBankName() {
		return bankName;
	}

	/**
	 * @return the cardNo
	 */
	public String getCardNo() {
		return cardNo;
	}

}
