/*
 * Describes one transfer listing the user holds or has in progress. It combines data about the
 * original loan (amount, term, rate, bearing dates), the user's holding (shares, hold days,
 * principal and interest still to collect) and the transfer itself (price, fees, status, open end
 * time). Values come in mixed types: some amounts are doubles, counts are ints, ids are longs, and
 * several numeric-looking values are Strings, so callers must read each field with its declared
 * type. The three zhuanrang fields sit apart from the rest and are left out of toString; unset
 * numbers read as 0 and unset Strings as null.
 */
package com.cyderia.zz.bean.zhuanrang;

import java.io.Serializable;

/**
 * 转让中
 */

public class MyZhuangrangItemBean implements Serializable {
	private static final long serialVersionUID = -1784977192599868950L;
	/**
	 * priceRise and priceFall are Strings, unlike transferPrice and buyEachAmount, which are
	 * doubles, so any arithmetic on the step values needs parsing first.
	 */
	private String priceRise;//递增价格
	private String prescription;//服务费
	private String transferableDays;//可转天数
	private String transferingInterest;//转让中利息
	private String buyerFees;//转让管理费
	private String waitDays;//原标持有天数
	private String investorUserId;//转让用户Id
	private String transferCycle;//借款期限
	private String isTransferable;//是否可转让
	private String interest;//利息
	/**
	 * transferableAmount and transferableInterest are doubles while the related
	 * transferingInterest and interest are Strings; an unset double reads as 0.0, the same as a
	 * real zero.
	 */
	private double transferableAmount;//可转金额
	/**
	 * investId, transId and loanId are longs here, whereas MyZhuanRangSubmitBean and TransLoan
	 * keep loanId as a String.
	 */
	private long investId;//原标编号
	private double transferableInterest;//可转利息
	private String termCount;//借款期限
	private String investTime;//投资时间
	/**
	 * Share counts are ints, and the bean keeps no relation between transferableShares and
	 * totalShares, so a caller that needs transferableShares not to exceed totalShares must check
	 * it itself.
	 */
	private int transferableShares;//可转份数
	private int totalShares;//原标总份数
	private String BorrowBearingEndDate;//借款到期时间
	private int duration;//转让期限
	private int holdDays;//持有天数
	/**
	 * fullDuration is a double, although the other period fields (duration, holdDays, remainDays)
	 * are ints.
	 */
	private double fullDuration;//借款期限
	private String transferableRemainderDays;//剩余可转天数
	private String priceFall;//递减价格
	private int remainDays;//剩余天数
	private double annualInterestRate;//年化利率
	private double buyEachAmount;//转让价/份
	private String createTime;//创建时间
	private String investorId;//投资编号
	private double transferPrice;//转让金额
	private int status;//状态
	/**
	 * minInvestUnit is a long here but a String in MyZhuanRangSubmitBean and TransLoan.
	 */
	private long minInvestUnit;//投资份数
	private double sellerFees;//转让手续费
	private String termUnit;//借款期限单位
	/**
	 * openEndTime is a long here while TransLoan stores its openEndTime as a String; neither bean
	 * converts between the two.
	 */
	private long openEndTime;//开放结束时间
	private String BorrowBearingStartDate;//借款获息时间
	private double toBeCollectedPrincipal;//待收本金
	private String amount;//借款金额
	private String title;//标题
	private double toBeCollectedInterest;//待收利息
	/**
	 * transId identifies the transfer, while investId and loanId identify the original investment
	 * and loan, as their comments say; all three are longs that read 0 when unset.
	 */
	private long transId;//转让项目id
	private long loanId;//原标标号
	/**
	 * The zhuanrang fields are stored like the others but are not part of the toString output, so
	 * a logged bean never shows them.
	 */
	private int zhuanrangCount;//转让份数
	private double zhuanrangFees;//转让手续费
	private double zhuanrangPrice;//转让价格
	public double getZhuanrangFees() {
		return zhuanrangFees;
	}
	/**
	 * Setters for the zhuanrang fields store the value as given; zhuanrangFees and zhuanrangPrice
	 * are doubles and zhuanrangCount is an int.
	 */
	public void setZhuanrangFees(double zhuanrangFees) {
		this.zhuanrangFees = zhuanrangFees;
	}
	public int getZhuanrangCount() {
		return zhuanrangCount;
	}
	public void setZhuanrangCount(int zhuanrangCount) {
		this.zhuanrangCount = zhuanrangCount;
	}
	public double getZhuanrangPrice() {
		return zhuanrangPrice;
	}
	public void setZhuanrangPrice(double zhuanrangPrice) {
		this.zhuanrangPrice = zhuanrangPrice;
	}
	/**
	 * Builds the text by joining each field in declaration order up to loanId; a null String shows
	 * as null and an unset number as 0. For example, a bean with only title "A" set ends with
	 * title=A, toBeCollectedInterest=0.0, transId=0, loanId=0]. A field added later must be added
	 * here by hand.
	 */
	@Override
	public String toString() {
		return "MyZhuangrangItemBean [priceRise=" + priceRise + ", prescription=" + prescription + ", transferableDays="
				+ transferableDays + ", transferingInterest=" + transferingInterest + ", buyerFees=" + buyerFees
				+ ", waitDays=" + waitDays + ", investorUserId=" + investorUserId + ", transferCycle=" + transferCycle
				+ ", isTransferable=" + isTransferable + ", interest=" + interest + ", transferableAmount="
				+ transferableAmount + ", investId=" + investId + ", transferableInterest=" + transferableInterest
				+ ", termCount=" + termCount + ", investTime=" + investTime + ", transferableShares="
				+ transferableShares + ", totalShares=" + totalShares + ", BorrowBearingEndDate=" + BorrowBearingEndDate
				+ ", duration=" + duration + ", holdDays=" + holdDays + ", fullDuration=" + fullDuration
				+ ", transferableRemainderDays=" + transferableRemainderDays + ", priceFall=" + priceFall
				+ ", remainDays=" + remainDays + ", annualInterestRate=" + annualInterestRate + ", buyEachAmount="
				+ buyEachAmount + ", createTime=" + createTime + ", investorId=" + investorId + ", transferPrice="
				+ transferPrice + ", status=" + status + ", minInvestUnit=" + minInvestUnit + ", sellerFees="
				+ sellerFees + ", termUnit=" + termUnit + ", openEndTime=" + openEndTime + ", BorrowBearingStartDate="
				+ BorrowBearingStartDate + ", toBeCollectedPrincipal=" + toBeCollectedPrincipal + ", amount=" + amount
				+ ", title=" + title + ", toBeCollectedInterest=" + toBeCollectedInterest + ", transId=" + transId
				+ ", loanId=" + loanId + "]";
	}
	public String getPriceRise() {
		return priceRise;
	}
	public void setPriceRise(String priceRise) {
		this.priceRise = priceRise;
	}
	public String getPrescription() {
		return prescription;
	}
	public void setPrescription(String prescription) {
		this.prescription = prescription;
	}
	public String getTransferableDays() {
		return transferableDays;
	}
	public void setTransferableDays(String transferableDays) {
		this.transferableDays = transferableDays;
	}
	public String getTransferingInterest() {
		return transferingInterest;
	}
	public void setTransferingInterest(String transferingInterest) {
		this.transferingInterest = transferingInterest;
	}
	public String getBuyerFees() {
		return buyerFees;
	}
	public void setBuyerFees(String buyerFees) {
		this.buyerFees = buyerFees;
	}
	public String getWaitDays() {
		return waitDays;
	}
	public void setWaitDays(String waitDays) {
		this.waitDays = waitDays;
	}
	public String getInvestorUserId() {
		return investorUserId;
	}
	public void setInvestorUserId(String investorUserId) {
		this.investorUserId = investorUserId;
	}
	public String getTransferCycle() {
		return transferCycle;
	}
	public void setTransferCycle(String transferCycle) {
		this.transferCycle = transferCycle;
	}
	public String getIsTransferable() {
		return isTransferable;
	}
	public void setIsTransferable(String isTransferable) {
		this.isTransferable = isTransferable;
	}
	public String getInterest() {
		return interest;
	}
	public void setInterest(String interest) {
		this.interest = interest;
	}
	public double getTransferableAmount() {
		return transferableAmount;
	}
	public void setTransferableAmount(double transferableAmount) {
		this.transferableAmount = transferableAmount;
	}
	public long getInvestId() {
		return investId;
	}
	public void setInvestId(long investId) {
		this.investId = investId;
	}
	public double getTransferableInterest() {
		return transferableInterest;
	}
	public void setTransferableInterest(double transferableInterest) {
		this.transferableInterest = transferableInterest;
	}
	public String getTermCount() {
		return termCount;
	}
	public void setTermCount(String termCount) {
		this.termCount = termCount;
	}
	public String getInvestTime() {
		return investTime;
	}
	public void setInvestTime(String investTime) {
		this.investTime = investTime;
	}
	public int getTransferableShares() {
		return transferableShares;
	}
	public void setTransferableShares(int transferableShares) {
		this.transferableShares = transferableShares;
	}
	public int getTotalShares() {
		return totalShares;
	}
	public void setTotalShares(int totalShares) {
		this.totalShares = totalShares;
	}
	public String getBorrowBearingEndDate() {
		return BorrowBearingEndDate;
	}
	/**
	 * The parameter name differs from the capitalised field only in case, which is why the
	 * assignment needs no this.
	 */
	public void setBorrowBearingEndDate(String borrowBearingEndDate) {
		BorrowBearingEndDate = borrowBearingEndDate;
	}
	public int getDuration() {
		return duration;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public int getHoldDays() {
		return holdDays;
	}
	public void setHoldDays(int holdDays) {
		this.holdDays = holdDays;
	}
	public double getFullDuration() {
		return fullDuration;
	}
	public void setFullDuration(double fullDuration) {
		this.fullDuration = fullDuration;
	}
	public String getTransferableRemainderDays() {
		return transferableRemainderDays;
	}
	public void setTransferableRemainderDays(String transferableRemainderDays) {
		this.transferableRemainderDays = transferableRemainderDays;
	}
	public String getPriceFall() {
		return priceFall;
	}
	public void setPriceFall(String priceFall) {
		this.priceFall = priceFall;
	}
	public int getRemainDays() {
		return remainDays;
	}
	public void setRemainDays(int remainDays) {
		this.remainDays = remainDays;
	}
	public double getAnnualInterestRate() {
		return annualInterestRate;
	}
	public void setAnnualInterestRate(double annualInterestRate) {
		this.annualInterestRate = annualInterestRate;
	}
	public double getBuyEachAmount() {
		return buyEachAmount;
	}
	public void setBuyEachAmount(double buyEachAmount) {
		this.buyEachAmount = buyEachAmount;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getInvestorId() {
		return investorId;
	}
	public void setInvestorId(String investorId) {
		this.investorId = investorId;
	}
	/**
	 * Static accessor for the serialization id; it returns the constant declared at the top and
	 * reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public double getTransferPrice() {
		return transferPrice;
	}
	public void setTransferPrice(double transferPrice) {
		this.transferPrice = transferPrice;
	}
	/**
	 * status is a raw int code; the bean attaches no meaning to its values.
	 */
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public long getMinInvestUnit() {
		return minInvestUnit;
	}
	public void setMinInvestUnit(long minInvestUnit) {
		this.minInvestUnit = minInvestUnit;
	}
	public double getSellerFees() {
		return sellerFees;
	}
	public void setSellerFees(double sellerFees) {
		this.sellerFees = sellerFees;
	}
	public String getTermUnit() {
		return termUnit;
	}
	public void setTermUnit(String termUnit) {
		this.termUnit = termUnit;
	}
	public long getOpenEndTime() {
		return openEndTime;
	}
	public void setOpenEndTime(long openEndTime) {
		this.openEndTime = openEndTime;
	}
	public String getBorrowBearingStartDate() {
		return BorrowBearingStartDate;
	}
	/**
	 * Same case rule as setBorrowBearingEndDate: the capitalised field is assigned directly.
	 */
	public void setBorrowBearingStartDate(String borrowBearingStartDate) {
		BorrowBearingStartDate = borrowBearingStartDate;
	}
	public double getToBeCollectedPrincipal() {
		return toBeCollectedPrincipal;
	}
	public void setToBeCollectedPrincipal(double toBeCollectedPrincipal) {
		this.toBeCollectedPrincipal = toBeCollectedPrincipal;
	}
	/**
	 * amount is the loan amount kept as a String, unlike the double amounts elsewhere in this bean
	 * and the double amount in TransLoan.
	 */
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
	/**
	 * loanId is the last field toString prints; the three zhuanrang fields declared after it are
	 * skipped.
	 */
	public long getLoanId() {
		return loanId;
	}
	public void setLoanId(long loanId) {
		this.loanId = loanId;
	}
	
	
}
