/*
 * Pulls three counters from the cd object of a prize-draw reply, each staying 0 when its key is
 * missing. Only the one-argument constructor parses cd. The tagged constructor does not, so its
 * getters return 0.
 */
package com.cyderia.zz.message.http;

import org.json.JSONException;

public class DrawPrizeChanceResponse extends HttpResponseMessage{

    private int canDoCount 			= 0;
    private int alertFlag 			= 0;
    private int investDrawPrizeCount;
    
	public DrawPrizeChanceResponse(String responseResult) {
		super(responseResult);
		if(cdJSONObject != null){
	    	parseCdJSon();
	    }
	}

	public DrawPrizeChanceResponse(String responseResult, String tag){
	       super(responseResult, tag);
	    }
	
    private void parseCdJSon() {
    	// A JSONException stops reading at that key, so earlier counters keep their values while
    	// later ones stay 0.
    	try {
    		if(cdJSONObject.has("canDoCount")) {
    			canDoCount = cdJSONObject.getInt("canDoCount");
    		}
    		if(cdJSONObject.has("alertFlag")) {
    			alertFlag 		= cdJSONObject.getInt("alertFlag");
    		}
    		if(cdJSONObject.has("investDrawPrizeCount")) {
    			investDrawPrizeCount = cdJSONObject.getInt("investDrawPrizeCount");
    		}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void buildSpecMessage() {
		
	}

	public int getCanDoCount() {
		return canDoCount;
	}

	public int getAlertFlag() {
		return alertFlag;
	}

	public int getInvestDrawPrizeCount() {
		return investDrawPrizeCount;
	}
	

    
}
