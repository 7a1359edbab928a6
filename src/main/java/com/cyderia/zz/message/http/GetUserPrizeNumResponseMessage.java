/*
 * Adds no fields of its own: the base class parses the reply, and this class only supplies a
 * generic unknown-error string as em.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.commutils.CommonUtils;
import com.evveria.app.R;

public class GetUserPrizeNumResponseMessage  extends HttpResponseMessage{



	public GetUserPrizeNumResponseMessage(String srcMessage) {
		
		super(srcMessage);
	}
	
	@Override
	protected void buildSpecMessage() {
		
		mEm =  CommonUtils.getStringRes(R.string.local_unknown);
		
	}

}
