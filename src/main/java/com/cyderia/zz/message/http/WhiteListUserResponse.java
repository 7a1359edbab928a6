/*
 * Reads an integer rechargeWhitelistFlag from the base class's cdJSONObject. The flag stays 0 when
 * that object is null or the key is missing or not an integer.
 */
package com.cyderia.zz.message.http;

import org.json.JSONException;

public class WhiteListUserResponse extends HttpResponseMessage{

	private int rechargeWhitelistFlag;
	

	public WhiteListUserResponse(String responseResult) {
		super(responseResult);
		try {
			if( this.cdJSONObject != null )
			{
				rechargeWhitelistFlag = cdJSONObject.getInt("rechargeWhitelistFlag");
				
			}
		} catch (JSONException e) {
			// A parse failure is only printed, so callers see the default flag of 0.
			e.printStackTrace();
		}
	}

	@Override
	protected void buildSpecMessage() {
		
	}


	public int getRechargeWhitelistFlag() {
		return rechargeWhitelistFlag;
	}

	
}
