/*
 * Parses the transfer payment reply. From cdJSONObject the constructor reads optional errorCount
 * and payNum values, and ec and em there override the code and message. buildSpecMessage maps
 * codes M02001 to M02007 to local texts.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.util.LogUtil;
import com.evveria.app.R;

import org.json.JSONException;

public class ZhuanRangPayResponse extends HttpResponseMessage {
	
	/**
	 * Both values stay 0 when cd or the matching key is missing.
	 */
	private int errorCount = 0;
	private int payNum = 0;
	
	public ZhuanRangPayResponse(String result) {
		super(result);
		LogUtil.i(TAG, "转让提交返回" + result);
		if (cdJSONObject != null) {
			try {
			
				if(cdJSONObject.has("errorCount"))
					errorCount = cdJSONObject.getInt("errorCount");
				if(cdJSONObject.has("payNum"))
					payNum = cdJSONObject.getInt("payNum");
				if(cdJSONObject.has("ec"))
					mEc = cdJSONObject.getString("ec");
				if(cdJSONObject.has("em"))
					mEm = cdJSONObject.getString("em");
				
			} catch (JSONException e) {
				// A malformed value under any key sets the code to L103 and the invalid-data
				// message, and values read before it are kept.
				mEc = "L103";
				mEm = CommonUtils.getStringRes(R.string.local_json_cd_invalid);
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void buildSpecMessage() {
		// The method calls equals on mEc, so it needs a non-null code. Any code outside the seven
		// listed, such as L103, gets the generic unknown text.
		if (mEc.equals("M02001")) {
			mEm = CommonUtils.getStringRes(R.string.SERVER_VEST_COPIES_INVALID);
		}
		else if (mEc.equals("M02002")) {
			mEm = CommonUtils.getStringRes(R.string.SERVER_VEST_TENDER_OVER);
		}
		else if (mEc.equals("M02003")) {
			mEm = CommonUtils.getStringRes(R.string.SERVER_VEST_COUNT_EXCEED);
		}
		else if (mEc.equals("M02004")) {
			mEm = CommonUtils.getStringRes(R.string.SERVER_VEST_NO_ENOUGH_TENDER);
		}
		else if (mEc.equals("M02005")) {
			mEm = CommonUtils.getStringRes(R.string.SERVER_VEST_NO_ENOUGH_MONEY);
		}
		else if (mEc.equals("M02006")) {
			mEm = CommonUtils.getStringRes(R.string.SERVER_VEST_LOAN_NOT_STARTED);
		}
		else if (mEc.equals("M02007")) {
			mEm = CommonUtils.getStringRes(R.string.SERVER_VEST_LOAN_OVER);
		}
		else {
			mEm = CommonUtils.getStringRes(R.string.local_unknown);
		}
	}
	
	public boolean isPayPwdInvalid() {
		// Returns true only for code M00009, and returns false when CommonUtils.isNull reports the
		// code.
		if (!CommonUtils.isNull(mEc)) {
			return mEc.equals("M00009");
		}
		return false;
	}
	
	public boolean isNotEnoughMoney() {
		// Uses the same test for M02005, the code that buildSpecMessage maps to the
		// not-enough-money text.
		if (!CommonUtils.isNull(mEc)) {
			return mEc.equals("M02005");
		}
		return false;
	}
	
	public int getErrorCount(){
		return errorCount;
	}
	
	public int getPayNum(){
		return this.payNum;
	}
	
}
