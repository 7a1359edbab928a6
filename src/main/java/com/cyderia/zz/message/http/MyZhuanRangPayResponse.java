/*
 * Reply to a transfer submission. The constructor logs the body and reads the optional errorCount
 * and payNum from cd. buildSpecMessage maps the M02 error codes to local strings. Two helpers test
 * for a bad payment password or a short balance.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.util.LogUtil;
import com.evveria.app.R;

import org.json.JSONException;

public class MyZhuanRangPayResponse extends HttpResponseMessage {
	/* 失败数量 */
	private int errorCount = 0;
	/* 成功数量 */
	private int payNum = 0;
	public MyZhuanRangPayResponse(String messageBody) {
		super(messageBody);
		LogUtil.i(TAG,  "我要转让提交返回" + messageBody);
		if (cdJSONObject != null) {
			try {
				// Both counts default to 0. If errorCount has the wrong type, the exception also
				// skips payNum.
				if (cdJSONObject.has("errorCount")) {
					errorCount = cdJSONObject.getInt("errorCount");
				}
				if (cdJSONObject.has("payNum")) {
					payNum = cdJSONObject.getInt("payNum");
				}

			} catch (JSONException e) {
				mEc = "L103";
				mEm = CommonUtils.getStringRes(R.string.local_json_cd_invalid);
				e.printStackTrace();
			}
		}
	}

	/**
	 * Any unmatched code, including the M00009 that isPayPwdInvalid tests, gets the generic
	 * unknown message.
	 */
	@Override
	protected void buildSpecMessage() {
//		M02001	份数不是最小份数的整数倍
//		M02002	投标金额超过剩余可投金额
//		M02003	投资人份数超限
//		M02004	可投不足
//		M02005	余额不足
//		M02006	标的尚未开始
//		M02007	标的已截标
		if (mEc.equals("M02001")) {
			mEm = CommonUtils
					.getStringRes(R.string.SERVER_VEST_COPIES_INVALID);
		} else if (mEc.equals("M02002")) {
			mEm = CommonUtils
					.getStringRes(R.string.SERVER_VEST_TENDER_OVER);
		} else if (mEc.equals("M02003")) {
			mEm = CommonUtils
					.getStringRes(R.string.SERVER_VEST_COUNT_EXCEED);
		} else if (mEc.equals("M02004")) {
			mEm = CommonUtils
					.getStringRes(R.string.SERVER_VEST_NO_ENOUGH_TENDER);
		} else if (mEc.equals("M02005")) {
			mEm = CommonUtils
					.getStringRes(R.string.SERVER_VEST_NO_ENOUGH_MONEY);
		} else if (mEc.equals("M02006")) {
			mEm = CommonUtils
					.getStringRes(R.string.SERVER_VEST_LOAN_NOT_STARTED);
		} else if (mEc.equals("M02007")) {
			mEm = CommonUtils
					.getStringRes(R.string.SERVER_VEST_LOAN_OVER);
		} else {
			mEm = CommonUtils.getStringRes(R.string.local_unknown);
		}
	}
	
	public boolean isPayPwdInvalid() {
		// isNull guards the equals call, so a missing code yields false instead of throwing.
		return CommonUtils.isNull(mEc) ? false : mEc.equals("M00009");
	}
	
	public boolean isNotEnoughMoney(){
		
		return CommonUtils.isNull(mEc) ? false : mEc.equals("M02005");
	}
	
	public int getErrorCount(){
		return errorCount;
	}
	
	public int getPayNum(){
		
		return payNum;
		
	}

}
