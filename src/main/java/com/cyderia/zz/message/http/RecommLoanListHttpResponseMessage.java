/*
 * Turns a server reply into a list of loan summaries, each stamped with the reply's systemTime
 * value. The superclass constructor runs first and fills the inherited cdJSONObject, and this
 * constructor then walks it through parseCdJSon. Any org.json parse failure is recorded as error
 * code "L103" with a localized message. After that, the list and the time can be read through
 * their getters.
 */
package com.cyderia.zz.message.http;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.data.LoanIntro;
import com.cyderia.zz.util.LogUtil;
import com.evveria.app.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommLoanListHttpResponseMessage extends HttpResponseMessage {
	
	public String mSystemTime = "";
	/**
	 * Stays null when there is no cd object or no loanList key, so callers must test for null and
	 * not only for an empty list. A parse failure partway through the loop leaves the items added
	 * so far.
	 */
	private List<LoanIntro> mLoanList = null;

	public RecommLoanListHttpResponseMessage(String result) {
		super(result);
		
		LogUtil.i(TAG,"推荐" + result);

		if (cdJSONObject != null) {
			try {
				parseCdJSon();
			} catch (JSONException e) {
				mEc = "L103";
				mEm = CommonUtils
						.getStringRes(R.string.local_json_cd_invalid);
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void buildSpecMessage() {
		mEm = CommonUtils.getStringRes(R.string.local_unknown);
	}

	protected void parseCdJSon() throws JSONException {
		
		
		JSONObject jsonObj = null ;
		
		if( cdJSONObject != null ){
			
			if( cdJSONObject.has("systemTime")){
				
				// Read before the array so every item can carry the same time. When the key is
				// absent, each item gets the initial empty string.
				mSystemTime = cdJSONObject.getString("systemTime");
			}
			
			JSONArray array = null;
			
			if( cdJSONObject.has("loanList") ){
				
				array = cdJSONObject.getJSONArray("loanList");
				if( array != null ){
					
					mLoanList = new ArrayList<LoanIntro>();
					for( int i=0 ;i< array.length();i++){
						
						jsonObj = array.getJSONObject(i);
						
						if( jsonObj != null ){
							LoanIntro loanItem = new LoanIntro();
							// Each array element is turned back into JSON text and mapped onto
							// LoanIntro by fastjson.
							loanItem = JSON.parseObject(jsonObj.toString(), LoanIntro.class);
							loanItem.systemTime = mSystemTime;
							
							mLoanList.add(loanItem);
						}
					}
				}
			}
		}
	}
	
	public String getSystemTime(){
		
		return mSystemTime;
	}
	
	public List<LoanIntro> getLoanList(){
		return mLoanList;
	}
}
