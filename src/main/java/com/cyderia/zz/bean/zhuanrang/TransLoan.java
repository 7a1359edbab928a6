/*
 * Holds the transferred-claim part of a transfer detail: the original loan and investor ids, the
 * amounts still to collect, fees, the rate, the status and the various open, sell and investment
 * times. Every field is public and also has a getter and a setter, so code may read or write
 * either way and both reach the same storage. Most times and day counts are Strings, while the
 * money amounts, the rate and remainingTime are numeric.
 */
package com.cyderia.zz.bean.zhuanrang;

import java.io.Serializable;

public class TransLoan implements Serializable {
	private static final long serialVersionUID = 5321549477327722182L;
	/**
	 * leftDays is a String while remainingTime is a long; the bean keeps them separately, so
	 * updating one does not change the other.
	 */
	public String leftDays;// 剩余时间
	public double amount;
	public String createTime;
	public String updateTime;
	/**
	 * loanId here is a String, while ZhuanRangDetailBean, which embeds this object, keeps its own
	 * loanId as a long, so comparing the two needs a conversion.
	 */
	public String loanId;
	public String userId;
	public String investorId;
	/**
	 * status is a raw int code with no values defined in this class.
	 */
	public int status; // 状态
	public String minInvestUnit; // 最小投资份额
	public String buyerleftDays;// 投资天数
	public String borrowBearingEndDate;
	/**
	 * biddingAmount is a String, so the ratio keeps whatever form the sender gave it.
	 */
	public String biddingAmount; // 转让占比
	public double toBeCollectedInterest; // 包含收益
	public long transId; // 转让id
	public String borrowBearingStartDate; // 借款开放时间
	public double buyerCharge;
	public String buyerInvestTime;
	public double toBeCollectedPrincipal;
	public long remainingTime; // 预计剩余时间
	public String openTime; // 开始转让时间
	/**
	 * openTime and openEndTime are Strings here, unlike the long openEndTime in
	 * MyZhuangrangItemBean.
	 */
	public String openEndTime; // 结束转让时间
	public String sellerInvestTime; // 投资时间
	public String allDays; // 投资天数
	/**
	 * ONT keeps its all-caps field name; setONT takes a parameter that differs only in case, so it
	 * assigns without this.
	 */
	public String ONT; // 佣金比例
	public String sellTime; // 出售时间
	/**
	 * realRate is a double; this class applies no scaling, so it is returned exactly as set.
	 */
	public double realRate; // 预期年化
	/**
	 * The accessors follow no set order in this class, but each pair reads and writes only its own
	 * field.
	 */
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public double getRealRate() {
		return realRate;
	}

	public void setRealRate(double realRate) {
		this.realRate = realRate;
	}

	public String getONT() {
		return ONT;
	}

	public void setONT(String oNT) {
		ONT = oNT;
	}

	public String getAllDays() {
		return allDays;
	}

	public void setAllDays(String allDays) {
		this.allDays = allDays;
	}

	public String getOpenEndTime() {
		return openEndTime;
	}

	public void setOpenEndTime(String openEndTime) {
		this.openEndTime = openEndTime;
	}

	public long getRemainingTime() {
		return remainingTime;
	}

	public void setRemainingTime(long remainingTime) {
		this.remainingTime = remainingTime;
	}

	public String getOpenTime() {
		return openTime;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public String getBuyerInvestTime() {
		return buyerInvestTime;
	}

	public void setBuyerInvestTime(String buyerInvestTime) {
		this.buyerInvestTime = buyerInvestTime;
	}

	public double getToBeCollectedPrincipal() {
		return toBeCollectedPrincipal;
	}

	public void setToBeCollectedPrincipal(double toBeCollectedPrincipal) {
		this.toBeCollectedPrincipal = toBeCollectedPrincipal;
	}

	/**
	 * getAmount returns the double amount field, so an unset amount reads as 0.0.
	 */
	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getBuyerCharge() {
		return buyerCharge;
	}

	public void setBuyerCharge(double buyerCharge) {
		this.buyerCharge = buyerCharge;
	}

	public String getBorrowBearingStartDate() {
		return borrowBearingStartDate;
	}

	public void setBorrowBearingStartDate(String borrowBearingStartDate) {
		this.borrowBearingStartDate = borrowBearingStartDate;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLeftDays() {
		return leftDays;
	}

	public void setLeftDays(String leftDays) {
		this.leftDays = leftDays;
	}

	public String getInvestorId() {
		return investorId;
	}

	public void setInvestorId(String investorId) {
		this.investorId = investorId;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMinInvestUnit() {
		return minInvestUnit;
	}

	public void setMinInvestUnit(String minInvestUnit) {
		this.minInvestUnit = minInvestUnit;
	}

	public String getBuyerleftDays() {
		return buyerleftDays;
	}

	public void setBuyerleftDays(String buyerleftDays) {
		this.buyerleftDays = buyerleftDays;
	}

	public String getSellerInvestTime() {
		return sellerInvestTime;
	}

	public void setSellerInvestTime(String sellerInvestTime) {
		this.sellerInvestTime = sellerInvestTime;
	}

	public String getBorrowBearingEndDate() {
		return borrowBearingEndDate;
	}

	public void setBorrowBearingEndDate(String borrowBearingEndDate) {
		this.borrowBearingEndDate = borrowBearingEndDate;
	}

	public String getBiddingAmount() {
		return biddingAmount;
	}

	public void setBiddingAmount(String biddingAmount) {
		this.biddingAmount = biddingAmount;
	}

	public double getToBeCollectedInterest() {
		return toBeCollectedInterest;
	}

	public void setToBeCollectedInterest(double toBeCollectedInterest) {
		this.toBeCollectedInterest = toBeCollectedInterest;
	}

	public long getTransId() {
		return transId;
	}

	public void setTransId(long transId) {
		this.transId = transId;
	}

	public String getSellTime() {
		return sellTime;
	}

	public void setSellTime(String sellTime) {
		this.sellTime = sellTime;
	}

	public String getLoanId() {
		return loanId;
	}

	public void setLoanId(String loanId) {
		this.loanId = loanId;
	}

}
