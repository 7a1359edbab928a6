/*
 * Maps the calculator payload onto a RepaymentResultData with fastjson and keeps the caller's tag.
 */
package com.cyderia.zz.message.http;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.data.RepaymentResultData;

import java.util.Map;

public class CalulatorResponse extends HttpResponseMessage{  //还款计算
	private Map<String,String> result = null;
	private RepaymentResultData mRepaymentResultData;
	public CalulatorResponse(String result,String tag) {
		super(result);
		this.mTag=tag;
		if(cdJSONObject != null){
			// With no payload, getmRepaymentResultData returns null.
			mRepaymentResultData = JSON.parseObject(cdJSONObject.toString(), RepaymentResultData.class);
		}
	}
	
	public RepaymentResultData getmRepaymentResultData() {
		return mRepaymentResultData;
	}

	

	@Override
	protected void buildSpecMessage() {
	}

	public Map<String, String> getResult() {
		return result;
	}

}
