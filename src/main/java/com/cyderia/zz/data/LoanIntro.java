/*
 * Holds one loan listing as a serializable bean: public fields with defaults, plain getters and
 * setters, and groups of int constants for status and activityStatus. Two static helpers read the
 * comma-separated recommendTypesDesc flags by position. canBeInvested combines status with three
 * time strings parsed through UITextUtils.getDateFromString. Values are assigned field by field,
 * so each check reads whatever was last set, and no method here changes state beyond its own
 * setter.
 */
package com.cyderia.zz.data;

import com.cyderia.zz.bean.productList.Promotion;
import com.cyderia.zz.commutils.CommonUtils;
import com.cyderia.zz.commutils.UITextUtils;
import com.cyderia.zz.util.DaoJiShi;

import java.io.Serializable;

public class LoanIntro implements Serializable{
	
	/**
	 * An explicit id keeps Java deserialization from rejecting stored instances when members are
	 * added or removed; serialization also writes daojishi and mPromotion, so a non-null value in
	 * either must itself be serializable.
	 */
	private static final long serialVersionUID = -3564337907804592929L;


	/**
	 * Values held in activityStatus; a new instance starts at ACTIVITY_STATUS_NONE.
	 */
	public static final int ACTIVITY_STATUS_NONE = 0;
	
	public static final int ACTIVITY_STATUS_JIANG = 1;

	public static final int ACTIVITY_STATUS_OVER = -1;
	
	public static final int WAY_1 = 1;
	public static final int WAY_2 = 2;
	
	
	// 3xx
	public static final int STATUS_START = 300;
	// 4xx
	public static final int STATUS_COMPLETE_400 = 400;
	// 5xx
	public static final int STATUS_PAYING_500 = 500;
	public static final int STATUS_PAYED_560 = 560;
	public static final int STATUS_PAYING_550 = 550;
	public static final int STATUS_PAYING_570 = 570;
	public static final int STATUS_PAYED_600 = 600;
	public static final int STATUS_COMPLETE_450 = 450;
	
	// 7xx
	public static final int STATUS_FAILED = 700;
	public static final int STATUS_COMPLETE_750 = 750;
	public static final int STATUS_COMPLETE_800 = 800;

	public String id;
	public int loanType = 0;
	private String promoName;// 优惠名称
	public int isTransferable;//转让标示 1:不可转让,0:可转让
	public String prdCode;//产品交易代码
	private String promoType;// 优惠类型
	public int minInvestorNum = 0;
	public long loanId = 0;
	public double amount = 0;
	public String title = "";
	public int activityStatus = ACTIVITY_STATUS_NONE; // 加息 or 奖励
	public int termCount = 0;
	public int termUnit = 1;
	public double minInvestUnit = 0;
	public double biddingAmount = 0;
	/**
	 * Comma-separated flags read by position. Entry 0 drives shouldDisplayDun and entry 1 drives
	 * shouldDisplayHuodongJiang. Entries may carry leading spaces, so in this default the second and third
	 * entries are " 0", not "0".
	 */
	public String recommendTypesDesc = "0, 0, 0";
	public String openTime = "";
	public String openEndTime = "";
	/**
	 * Defaults to STATUS_COMPLETE_750, so an instance whose status was never set reports
	 * canBeInvested() false; only an exact STATUS_START passes that check, not any other 3xx code.
	 */
	public int status = STATUS_COMPLETE_750;
	public int productId = 2;
	public int transferDays = 0;
	public int ONT = 1;
	/**
	 * Boxed Double, so it can be set to null; unboxing a null returned by getAnnualInterestRate
	 * throws NullPointerException.
	 */
	public Double annualInterestRate = 0d;
	public String borrowBearingStartDate = "";
	public String borrowBearingEndDate = "";
	public String investAmount = ""; // 可以投标
	public String toBeCollectedAll = ""; // 总回款 
	public String collectedAll = ""; // 剩余回款 
	public String amountShow = ""; // 剩余金额  剩余百分比在前面计算
	public String systemTime = "";
	public boolean coupontype=true;//券类型,true为加息卡,false为抵用金
	public boolean hascoupon=true;//是否有券; true有 false没有
	
	private double tyInvestAmount;//体验标最高投资额
	private double tyInterest;//体验标预期年化
	private String tybiddingAmount;//体验标累计收益
	
	private DaoJiShi daojishi;
	public Promotion mPromotion;
	
	
	public double getTyInvestAmount() {
		return tyInvestAmount;
	}
	public void setTyInvestAmount(double tyInvestAmount) {
		this.tyInvestAmount = tyInvestAmount;
	}
	public double getTyInterest() {
		return tyInterest;
	}
	public void setTyInterest(double tyInterest) {
		this.tyInterest = tyInterest;
	}
	public String getTybiddingAmount() {
		return tybiddingAmount;
	}
	public void setTybiddingAmount(String tybiddingAmount) {
		this.tybiddingAmount = tybiddingAmount;
	}
	
	
	public int getMinInvestorNum() {
		return minInvestorNum;
	}
	public void setMinInvestorNum(int minInvestorNum) {
		this.minInvestorNum = minInvestorNum;
	}
	public DaoJiShi getDaojishi() {
		return daojishi;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setDaojishi(DaoJiShi daojishi) {
		this.daojishi = daojishi;
	}
	
	public int getLoanType() {
		return loanType;
	}
	public void setLoanType(int loanType) {
		this.loanType = loanType;
	}
	
	public String getPromoName() {
		return promoName;
	}
	public void setPromoName(String promoName) {
		this.promoName = promoName;
	}
	
	
	
	public boolean isCoupontype() {
		return coupontype;
	}
	public void setCoupontype(boolean coupontype) {
		this.coupontype = coupontype;
	}
	public boolean isHascoupon() {
		return hascoupon;
	}
	public void setHascoupon(boolean hascoupon) {
		this.hascoupon = hascoupon;
	}
	public Promotion getmPromotion() {
		return mPromotion;
	}
	public void setmPromotion(Promotion mPromotion) {
		this.mPromotion = mPromotion;
	}
	public String getPromoType() {
		return promoType;
	}
	public void setPromoType(String promoType) {
		this.promoType = promoType;
	}
	/**
	 * Returns true when the first comma-separated entry is accepted by CommonUtils.isNull and is
	 * not exactly "0". The entry is not trimmed, so "0,1" gives false, "1,0" gives true, and "
	 * 0,1" gives true because of its leading space; a string CommonUtils.isNull rejects gives
	 * false.
	 */
	public static boolean shouldDisplayDun(String recommendTypesDesc){
		boolean result = false;
		if(!CommonUtils.isNull(recommendTypesDesc)){
			String[] strs = recommendTypesDesc.split(",");
			// The length check matters: "," splits to an empty array because split drops trailing
			// empty strings, so without it strs[0] would throw ArrayIndexOutOfBoundsException.
			if(strs!=null && strs.length >= 1){
				if(!CommonUtils.isNull(strs[0]) && !strs[0].equals("0"))
					result = true;
			}
		}
		
		return result;
	}
	
	/**
	 * Same rule as shouldDisplayDun, applied to the trimmed second entry. Fewer than two entries gives
	 * false: "0,1" gives true, "1" gives false.
	 */
	public static boolean shouldDisplayHuodongJiang(String recommendTypesDesc){
		boolean result = false;
		if(!CommonUtils.isNull(recommendTypesDesc)){
			String[] strs = recommendTypesDesc.split(",");
			// Trailing empty entries are dropped by split, so "1," yields a single entry and the
			// result is false even though a comma is present.
			if(strs!=null && strs.length >= 2){
				if(!CommonUtils.isNull(strs[1]) && !strs[1].trim().equals("0"))
					result = true;
			}
		}
		
		return result;
	}
	
	
	/**
	 * True only when status equals STATUS_START and the parsed systemTime lies strictly after
	 * openTime and strictly before openEndTime; when status differs, none of the three strings is
	 * parsed.
	 */
	public boolean canBeInvested(){
		boolean result = false;
		if(status == STATUS_START){
			long nowTime = UITextUtils.getDateFromString(systemTime);
			long startTime = UITextUtils.getDateFromString(openTime);
			long endTime = UITextUtils.getDateFromString(openEndTime);
			if (nowTime >= startTime && nowTime <= endTime) {

				// Strict bounds: with startTime 1000 and endTime 2000, a nowTime of 1000 or 2000
				// passes the inclusive check above but fails here, while 1500 passes both and
				// gives true.
				if (nowTime >  startTime && nowTime <  endTime) {
					result = true;
				}
			} 
		}
		
		return result;
	}
	
	
	public long getLoanId() {
		return loanId;
	}
	public void setLoanId(long loanId) {
		this.loanId = loanId;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public int getActivityStatus() {
		return activityStatus;
	}
	public void setActivityStatus(int activityStatus) {
		this.activityStatus = activityStatus;
	}
	
	public int getTermCount() {
		return termCount;
	}
	public void setTermCount(int termCount) {
		this.termCount = termCount;
	}
	public int getTermUnit() {
		return termUnit;
	}
	public void setTermUnit(int termUnit) {
		this.termUnit = termUnit;
	}
	public double getMinInvestUnit() {
		return minInvestUnit;
	}
	public void setMinInvestUnit(double minInvestUnit) {
		this.minInvestUnit = minInvestUnit;
	}
	public double getBiddingAmount() {
		return biddingAmount;
	}
	public void setBiddingAmount(double biddingAmount) {
		this.biddingAmount = biddingAmount;
	}
	public String getRecommendTypesDesc() {
		return recommendTypesDesc;
	}
	public void setRecommendTypesDesc(String recommendTypesDesc) {
		this.recommendTypesDesc = recommendTypesDesc;
	}
	
	public String getOpenTime() {
		return openTime;
	}
	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}
	public String getOpenEndTime() {
		return openEndTime;
	}
	public void setOpenEndTime(String openEndTime) {
		this.openEndTime = openEndTime;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getProductId() {
		return productId;
	}
	public void setProductId(int productId) {
		this.productId = productId;
	}
	public int getTransferDays() {
		return transferDays;
	}
	public void setTransferDays(int transferDays) {
		this.transferDays = transferDays;
	}
	public int getONT() {
		return ONT;
	}
	public void setONT(int oNT) {
		ONT = oNT;
	}
	public Double getAnnualInterestRate() {
		return annualInterestRate;
	}
	public void setAnnualInterestRate(Double annualInterestRate) {
		this.annualInterestRate = annualInterestRate;
	}
	public String getBorrowBearingStartDate() {
		return borrowBearingStartDate;
	}
	public void setBorrowBearingStartDate(String borrowBearingStartDate) {
		this.borrowBearingStartDate = borrowBearingStartDate;
	}
	public String getBorrowBearingEndDate() {
		return borrowBearingEndDate;
	}
	public void setBorrowBearingEndDate(String borrowBearingEndDate) {
		this.borrowBearingEndDate = borrowBearingEndDate;
	}
	public String getInvestAmount() {
		return investAmount;
	}
	public void setInvestAmount(String investAmount) {
		this.investAmount = investAmount;
	}
	public String getToBeCollectedAll() {
		return toBeCollectedAll;
	}
	public void setToBeCollectedAll(String toBeCollectedAll) {
		this.toBeCollectedAll = toBeCollectedAll;
	}

	
	public String getCollectedAll() {
		return collectedAll;
	}
	public void setCollectedAll(String collectedAll) {
		this.collectedAll = collectedAll;
	}
	public String getAmountShow() {
		return amountShow;
	}
	public void setAmountShow(String amountShow) {
		this.amountShow = amountShow;
	}
	public String getSystemTime() {
		return systemTime;
	}
	public void setSystemTime(String systemTime) {
		this.systemTime = systemTime;
	}
	public int getIsTransferable() {
		return isTransferable;
	}
	public void setIsTransferable(int isTransferable) {
		this.isTransferable = isTransferable;
	}
	public String getPrdCode() {
		return prdCode;
	}
	public void setPrdCode(String prdCode) {
		this.prdCode = prdCode;
	}
	
	
}
