/*
 * Serializable data holder for one transferable holding, carrying amounts, day counts and dates as
 * received. Each field is reachable both directly, as a public field, and through a getter/setter
 * pair. It does no parsing or validation. Values kept as String (amounts, interest, principal, day
 * counts) must be converted by callers, while the end date, open end time and transfer id are
 * already long.
 */
package com.cyderia.zz.bean.zhuanrang;

import java.io.Serializable;

public class ZhuanRangItemBean implements Serializable {
 
	/**
	 * Fixed version id for Java serialization; changing it makes previously serialized instances
	 * fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 8041503621531354188L;
	public String toBeCollectedInterest; // 待回利息
	public String toBeCollectedPrincipal; // 待回本金
	public String transferDays;
	public String amount; // 投资金额
	public String title; // 标题
	/**
	 * The start date is kept as String whereas the end date below is a long, so the two cannot be
	 * compared without converting one of them.
	 */
	public String borrowBearingStartDate;// 起息日
	public long openEndTime;
	public String transferableDays;// 可转让天数
	public long borrowBearingEndDate;
	public String allDays; // 总天数
	public String ONT; // 原年化
	/**
	 * This is a primitive long, so an item whose id was never set reads 0 rather than null.
	 */
	public long transId; // 转让id
	public int status; // 转让状态
	public String leftDays; // 剩余天数

	public double getRealRate() {
		return realRate;
	}

	public void setRealRate(double realRate) {
		this.realRate = realRate;
	}

	/**
	 * Unlike the rate held in ONT, this is a double and reads 0.0 when never set.
	 */
	public double realRate;

	public String getTransferDays() {
		return transferDays;
	}

	public void setTransferDays(String transferDays) {
		this.transferDays = transferDays;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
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

	public long getBorrowBearingEndDate() {
		return borrowBearingEndDate;
	}

	public void setBorrowBearingEndDate(long borrowBearingEndDate) {
		this.borrowBearingEndDate = borrowBearingEndDate;
	}

	public long getOpenEndTime() {
		return openEndTime;
	}

	public void setOpenEndTime(long openEndTime) {
		this.openEndTime = openEndTime;
	}

	public String getTransferableDays() {
		return transferableDays;
	}

	public void setTransferableDays(String transferableDays) {
		this.transferableDays = transferableDays;
	}

	public String getToBeCollectedPrincipal() {
		return toBeCollectedPrincipal;
	}

	public void setToBeCollectedPrincipal(String toBeCollectedPrincipal) {
		this.toBeCollectedPrincipal = toBeCollectedPrincipal;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getToBeCollectedInterest() {
		return toBeCollectedInterest;
	}

	public void setToBeCollectedInterest(String toBeCollectedInterest) {
		this.toBeCollectedInterest = toBeCollectedInterest;
	}

	public String getBorrowBearingStartDate() {
		return borrowBearingStartDate;
	}

	public void setBorrowBearingStartDate(String borrowBearingStartDate) {
		this.borrowBearingStartDate = borrowBearingStartDate;
	}

	public long getTransId() {
		return transId;
	}

	public void setTransId(long transId) {
		this.transId = transId;
	}

	public String getLeftDays() {
		return leftDays;
	}

	public void setLeftDays(String leftDays) {
		this.leftDays = leftDays;
	}

}
