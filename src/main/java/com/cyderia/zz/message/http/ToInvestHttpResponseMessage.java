/*
 * Parses the reply to an investment: the constructor reads the invest unit, error count, pay count
 * and two coupon lists from cdJSONObject, buildSpecMessage maps known M02 error codes in mEc to
 * localized text, and two checks let callers branch on specific codes.
 */
package com.cyderia.zz.message.http;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.bean.quan.LiveConponBean;
import com.cyderia.zz.bean.quan.Quan;
import com.cyderia.zz.commutils.CommonUtils;
import com.evveria.app.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投资响应
 * 
 */
public class ToInvestHttpResponseMessage extends HttpResponseMessage {


	/** 优惠券列表  */
	private ArrayList<LiveConponBean> thirdConponList;
	private ArrayList<Quan> conponList;
	/**
	 * These counters keep 0 unless cd has the key; e.g. cd {"investUnit":100} gives investUnit
	 * 100, errorCount 0, payNum 0.
	 */
	private int investUnit = 0;
	private int errorCount = 0;
	private int payNum = 0;
	
	public ArrayList<LiveConponBean> getThirdConponList() {
		return thirdConponList;
	}

	public void setThirdConponList(ArrayList<LiveConponBean> thirdConponList) {
		this.thirdConponList = thirdConponList;
	}

	
	public ArrayList<Quan> getConponList() {
		return conponList;
	}

	public void setConponList(ArrayList<Quan> conponList) {
		this.conponList = conponList;
	}

	public ToInvestHttpResponseMessage(String responseResult) {
		super(responseResult);
		
		if (cdJSONObject != null) {
			try {
				if(cdJSONObject.has("investUnit")){
					investUnit = cdJSONObject.getInt("investUnit");
				}
				if(cdJSONObject.has("errorCount")){
					errorCount = cdJSONObject.getInt("errorCount");
				}
				if(cdJSONObject.has("payNum")){
					payNum = cdJSONObject.getInt("payNum");
				}

				// coupMap is a nested object whose coupThiMap and coupMap keys hold array text,
				// which fastjson parses into thirdConponList and conponList; a missing key leaves
				// that list null.
				if (cdJSONObject.has("coupMap")) {
					JSONObject json = cdJSONObject.getJSONObject("coupMap");
					if (json.has("coupThiMap")) {
						thirdConponList = (ArrayList<LiveConponBean>)JSON.parseArray(json.getString("coupThiMap"), LiveConponBean.class);
					}
					if (json.has("coupMap")) {
						conponList = (ArrayList<Quan>)JSON.parseArray(json.getString("coupMap"), Quan.class);
					}
				}
			} catch (JSONException e) {
				// Values read before the failing key are kept; only the code and message become
				// the local invalid-cd pair.
				mEc = "L103";
				mEm = CommonUtils
						.getStringRes(R.string.local_json_cd_invalid);
				e.printStackTrace();
			}
		}
	}

	/**
	 * mEc must be non-null here, since equals is called on it directly; any code outside M02001 to
	 * M02007 gets the unknown-error text.
	 */
	@Override
	protected void buildSpecMessage() {
		/**
		 * M02001:标的份数不正确
		 * M02002:剩余可投份数不足 
		 * M02003:超出限购份数  
		 * M02004:没有足够的标的份额
		 * M02005:余额不足 
		 * M02006:标的投资未开始 
		 * M02007:标的已经投资结束
		 */
		if (mEc.equals("M02001")) {
			mEm = CommonUtils.getStringRes(R.string.SERVER_VEST_COPIES_INVALID);
		} else if (mEc.equals("M02002")) {
			mEm = CommonUtils.getStringRes(R.string.SERVER_VEST_TENDER_OVER);
		} else if (mEc.equals("M02003")) {
			mEm = CommonUtils.getStringRes(R.string.SERVER_VEST_COUNT_EXCEED);
		} else if (mEc.equals("M02004")) {
			mEm = CommonUtils.getStringRes(R.string.SERVER_VEST_NO_ENOUGH_TENDER);
		} else if (mEc.equals("M02005")) {
			mEm = CommonUtils.getStringRes(R.string.SERVER_VEST_NO_ENOUGH_MONEY);
		} else if (mEc.equals("M02006")) {
			mEm = CommonUtils.getStringRes(R.string.SERVER_VEST_LOAN_NOT_STARTED);
		} else if (mEc.equals("M02007")) {
			mEm = CommonUtils.getStringRes(R.string.SERVER_VEST_LOAN_OVER);
		} else {
			mEm = CommonUtils.getStringRes(R.string.local_unknown);
		}
	}

	/**
	 * 支付密码是否错误
	 * 
	 * @return
	 */
	public boolean isPayPwdInvalid() {
		// A null code counts as valid; only M00009 marks a wrong pay password.
		return CommonUtils.isNull(mEc) ? false : (mEc
				.equals("M00009"));

	}

	/**
	 * 用户所付余额不足,
	 * 
	 * @return
	 */
	public boolean isNotEnoughMoney() {
		// Uses M02005, the same code buildSpecMessage maps to the insufficient-balance message.
		return CommonUtils.isNull(mEc) ? false : (mEc
				.equals("M02005"));
	}

	public int getInvestUnit() {
		return investUnit;
	}

	public int getErrorCount() {
		return errorCount;
	}

	public int getPayNum() {
		return payNum;
	}

}
