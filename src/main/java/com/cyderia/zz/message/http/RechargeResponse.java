/*
 * Reads the recharge reply. When the payload is present and the request succeeded, it takes the
 * charged amount, the new balance and two coupon lists from a nested couponMapKey string;
 * otherwise every field keeps its default.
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

public class RechargeResponse extends HttpResponseMessage {
	private double balance;// 余额数字
	private double chargeAmount;
	/**
	 * Returned by the overridden getTag.
	 */
	private String tag;
	public double getChargeAmount() {
		return chargeAmount;
	}

	public void setChargeAmount(double chargeAmount) {
		this.chargeAmount = chargeAmount;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	private ArrayList<LiveConponBean> thirdConponList;// 第三方优惠券
	private ArrayList<Quan> conponList;// 本地优惠券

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

	public void setTag(String tag){
		this.tag = tag;
	}
	@Override
	public String getTag(){
		return tag;
	}

	public RechargeResponse(String cdString, String tag) {
		// tag is assigned right after super, so it is set even when the reply failed or is
		// malformed.
		super(cdString);
		this.tag = tag;
		if (cdJSONObject != null) {
			if (isRequestSuccess()) {
				if (cdJSONObject != null) {
					try {
						if (cdJSONObject.has("chargeAmount")) {
							chargeAmount = cdJSONObject.getDouble("chargeAmount");
						}
						if (cdJSONObject.has("balance")) {
							balance = cdJSONObject.getDouble("balance");
						}
						if (cdJSONObject.has("couponMapKey")) {
							// couponMapKey holds JSON as a string, so it is read with getString
							// and parsed a second time before the two lists are taken from it.
							JSONObject message = new JSONObject(cdJSONObject.getString("couponMapKey"));
							// coupThiMap fills the third-party list and coupMap the local one; a
							// missing key leaves that list null.
							if (message.has("coupThiMap")) {
								thirdConponList = (ArrayList<LiveConponBean>) JSON
										.parseArray(
												message.getString("coupThiMap")
														.toString(),
										LiveConponBean.class);
							}
							if (message.has("coupMap")) {
								conponList = (ArrayList<Quan>) JSON
										.parseArray(
												message.getString("coupMap")
														.toString(), Quan.class);
							}
						}
					} catch (JSONException e) {
						// A JSONException stops the remaining reads, keeping any amount or balance
						// already set.
						mEc = "L103";
						mEm = CommonUtils
								.getStringRes(R.string.local_json_cd_invalid);
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	protected void buildSpecMessage() {

	}
}
