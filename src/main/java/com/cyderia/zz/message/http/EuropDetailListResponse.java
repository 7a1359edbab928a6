/*
 * Parses a successful reply's cd object into a list of EuropDetail beans with fastjson, along with
 * a total-amount string. Parsing needs both a cd object and isRequestSuccess, so on failure both
 * fields stay null.
 */
package com.cyderia.zz.message.http;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.bean.europ.EuropDetail;

import java.util.List;

import org.json.JSONException;

/**
 * 欧洲杯个人竞猜球赛记录详情
 */
public class EuropDetailListResponse extends
		HttpResponseMessage {

	/** 后台专用返回的总金额 */
	private String extraLotteryAmountSum;
	/**欧洲杯竞猜记录信息*/
	private List<EuropDetail> mEurocupInfoList;
	

	/**后台专用返回的总金额*/
	public String getExtraLotteryAmountSum() {
		return extraLotteryAmountSum;
	}



	/**
	 * Lets callers overwrite the parsed total, which getExtraLotteryAmountSum then returns.
	 */
	public void setExtraLotteryAmountSum(String extraLotteryAmountSum) {
		this.extraLotteryAmountSum = extraLotteryAmountSum;
	}




	public List<EuropDetail> getmEurocupInfoList() {
		return mEurocupInfoList;
	}




	public EuropDetailListResponse(String responseResult) {
		super(responseResult);
		if(cdJSONObject != null){
	    	parseCdJSon();
	    }
	}
	
	
    protected void parseCdJSon(){
    	if(isRequestSuccess()){
    		try {
    			if(cdJSONObject.has("praiseList")) {
    				// The praiseList value is taken as JSON text and handed to fastjson, which
    				// maps each element onto EuropDetail. A missing key leaves the list null
    				// rather than empty.
    				mEurocupInfoList = JSON.parseArray(cdJSONObject.getString("praiseList"), EuropDetail.class);
    			}
    			if(cdJSONObject.has("extraLotteryAmountSum")){
    				extraLotteryAmountSum=cdJSONObject.getString("extraLotteryAmountSum");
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
