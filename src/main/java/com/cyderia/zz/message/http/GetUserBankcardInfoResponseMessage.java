/*
 * Maps the cd part of the bank card reply onto a QueryCardOut through fastjson, after the base
 * constructor has handled the common fields.
 */
package com.cyderia.zz.message.http;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.bean.doInvest.QueryCardOut;
import com.cyderia.zz.commutils.CommonUtils;
import com.evveria.app.R;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserBankcardInfoResponseMessage extends HttpResponseMessage{


	private QueryCardOut quertyCardOut;
	
	public QueryCardOut getQuertyCardOut() {
		return quertyCardOut;
	}

	public void setQuertyCardOut(QueryCardOut quertyCardOut) {
		this.quertyCardOut = quertyCardOut;
	}

	public GetUserBankcardInfoResponseMessage(String srcMessage) {
		
		super(srcMessage);
		// A null message skips parsing and leaves quertyCardOut null.
		if (srcMessage == null) {
			return;
		}
		
		try {
			// The raw text is parsed again and cd read as a string for fastjson; a missing cd
			// prints the error and leaves the card null.
			JSONObject json = new JSONObject(srcMessage);
			String bankResult= json.getString("cd");
			this.quertyCardOut=JSON.parseObject(bankResult, QueryCardOut.class);					
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void buildSpecMessage() {
		
		// Supplies the generic unknown-error string as em whenever the base class calls this hook.
		mEm =  CommonUtils.getStringRes(R.string.local_unknown);
		
	}

}
