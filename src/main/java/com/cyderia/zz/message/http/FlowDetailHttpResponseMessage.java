/*
 * Wraps a money-record detail reply by handing the whole cd object to a new AccountFlow, which
 * reads its own fields. A JSONException from that step sets local error L103 with the invalid-cd
 * message. With no cd, getFlow returns null.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.AccountFlow;
import com.evveria.app.R;

import org.json.JSONException;

public class FlowDetailHttpResponseMessage extends HttpResponseMessage {
	
	private AccountFlow mFlow 	= null;
	
	public FlowDetailHttpResponseMessage(String responseResult) {
	    super(responseResult);
	    if(cdJSONObject != null){
	    	 try {
				parseCdJSon();
			} catch (JSONException e) {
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
	
    protected void parseCdJSon() throws JSONException {
		if (cdJSONObject != null) {
			mFlow = new AccountFlow();
	        mFlow.parseValueFromJson(cdJSONObject);
		}
    }
   
    public AccountFlow getFlow(){
    	return mFlow;
    }
}
