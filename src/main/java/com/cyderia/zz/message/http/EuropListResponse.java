/*
 * Turns the EurocupInfoList array in a successful reply's cd object into EurocupInfo beans with
 * fastjson. Parsing needs both a cd object and isRequestSuccess. Without them, or when the key is
 * missing, getmEurocupInfoList returns null, so callers must check for null rather than for an
 * empty list.
 */
package com.cyderia.zz.message.http;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.bean.europ.EurocupInfo;

import java.util.List;

import org.json.JSONException;

/**
 * 欧洲杯个人竞猜球赛记录列表
 */
public class EuropListResponse extends
		HttpResponseMessage {

	/**欧洲杯竞猜记录信息*/
	private List<EurocupInfo> mEurocupInfoList;
	
	
	

	public List<EurocupInfo> getmEurocupInfoList() {
		return mEurocupInfoList;
	}




	public EuropListResponse(String responseResult) {
		super(responseResult);
		if(cdJSONObject != null){
	    	parseCdJSon();
	    }
	}
	
	
    protected void parseCdJSon(){
    	if(isRequestSuccess()){
    		try {
    			if(cdJSONObject.has("EurocupInfoList")) {
    				mEurocupInfoList = JSON.parseArray(cdJSONObject.getString("EurocupInfoList"), EurocupInfo.class);
    			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	}
	}

	@Override
	protected void buildSpecMessage() {
		
	}

}
