/*
 * Reply to the withholding-charge code request. It takes no fields from the payload, and its
 * buildSpecMessage sets the error text to the local unknown-error string.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.commutils.CommonUtils;
import com.evveria.app.R;

import org.json.JSONException;

public class ChargeVerifyCodeHttpResponseMessage extends HttpResponseMessage{

	public ChargeVerifyCodeHttpResponseMessage(String result) {
		super(result);
		
		
		if(cdJSONObject != null){
			try {
				parseCdJSon();
			} catch (JSONException e) {
				// The local error code L103 marks a payload that failed to parse.
				mEc = "L103";
				mEm = CommonUtils.getStringRes(R.string.local_json_cd_invalid);
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void buildSpecMessage() {
		mEm = CommonUtils.getStringRes(R.string.local_unknown);
	}
	
	
	private void parseCdJSon() throws JSONException{
		if(cdJSONObject == null){
			return ;
		}
		
	}
	

	

}
