/*
 * Bundles what an investment payment needs into one serializable object: the loan detail, the
 * PayInput parameters, a coupon id, a recommend code, a Quan and a destination marker. The getters
 * and setters only store and return the references they are given.
 */
package com.cyderia.zz.bean.doInvest;

import com.cyderia.zz.bean.quan.Quan;
import com.cyderia.zz.data.LoanDetail;

import java.io.Serializable;

public class PayData implements Serializable{
	private LoanDetail loandetail;
	private PayInput puyInput;
	private String mCodeId; // 优惠券
	private String mRecommendCode;// 推荐码
	private Quan quan; 
	/**
	 * Every new instance starts with "invest", so callers need setToWhere only when a different
	 * destination applies.
	 */
	private String toWhere = "invest";
	public String getToWhere() {
		return toWhere;
	}
	public void setToWhere(String toWhere) {
		this.toWhere = toWhere;
	}
	public Quan getQuan() {
		return quan;
	}
	public void setQuan(Quan quan) {
		this.quan = quan;
	}
	public LoanDetail getLoandetail() {
		return loandetail;
	}
	public void setLoandetail(LoanDetail loandetail) {
		this.loandetail = loandetail;
	}
	public String getmCodeId() {
		return mCodeId;
	}
	public void setmCodeId(String mCodeId) {
		this.mCodeId = mCodeId;
	}
	public String getmRecommendCode() {
		return mRecommendCode;
	}
	public void setmRecommendCode(String mRecommendCode) {
		this.mRecommendCode = mRecommendCode;
	}
	public PayInput getPuyInput() {
		return puyInput;
	}
	public void setPuyInput(PayInput puyInput) {
		this.puyInput = puyInput;
	}
	
}
