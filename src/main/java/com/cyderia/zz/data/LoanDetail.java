/*
 * Extends LoanIntro with detail fields: investor count and unit limits, text sections, extra
 * income, a coupon type id, a dictionary string and a rate list. Each field is exposed through
 * plain getters and setters. Several accessors override LoanIntro's. The bearing start and end
 * dates are not declared here, so those accessors use inherited fields. The class is Serializable,
 * so its fields, including rateList, go through Java serialization.
 */
package com.cyderia.zz.data;

import java.io.Serializable;
import java.util.ArrayList;

public class LoanDetail extends LoanIntro implements Serializable {

	/**
	 * The fixed serialVersionUID keeps earlier serialized forms readable as long as field changes
	 * stay compatible.
	 */
	private static final long serialVersionUID = 4360151717135767084L;
	/**
	 * The defaults are 0 for maxInvestorNum and 1 for both maxInvestUnit and minInvestorNum.
	 */
	public int maxInvestorNum = 0;

    public int maxInvestUnit = 1;//最大投资份数
    /**
     * getMinInvestorNum and setMinInvestorNum, which override LoanIntro's methods, read and write
     * this field.
     */
    public int minInvestorNum = 1;
    /**
     * getShareBuyLimitation and setShareBuyLimitation use this lowercase field. ShareBuyLimitation
     * below is a separate field that differs only in case.
     */
    public int shareBuyLimitation = 0;

    private String needInvestCode;
    private String dictList;
    
    private double extraIncome;
    private String couponModelTypeId;
    public int ShareBuyLimitation;
    
    /**
     * This stays null until setRateList runs. The getter returns the same list reference, so
     * callers can change its contents.
     */
    private ArrayList<String> rateList;

    public double getExtraIncome() {
		return extraIncome;
	}

	public void setExtraIncome(double extraIncome) {
		this.extraIncome = extraIncome;
	}

	public String getCouponModelTypeId() {
		return couponModelTypeId;
	}

	public void setCouponModelTypeId(String couponModelTypeId) {
		this.couponModelTypeId = couponModelTypeId;
	}

	public ArrayList<String> getRateList() {
		return rateList;
	}

	public void setRateList(ArrayList<String> rateList) {
		this.rateList = rateList;
	}

	public String borrowUsage = "";
    public String security = "";
    public String cash = "";
    public String loanStatement = "";

    public String description = "";


    /**
     * The dictionary data is kept as one raw string.
     */
    public String getDictList() {
        return dictList;
    }

    public String getNeedInvestCode() {
        return needInvestCode;
    }

    public void setNeedInvestCode(String needInvestCode) {
        this.needInvestCode = needInvestCode;
    }

    public void setDictList(String dictList) {
        this.dictList = dictList;
    }

    public int getMaxInvestorNum() {
        return maxInvestorNum;
    }

    public void setMaxInvestorNum(int maxInvestorNum) {
        this.maxInvestorNum = maxInvestorNum;
    }
    
    public int getMaxInvestUnit() {
		return maxInvestUnit;
	}

	public void setMaxInvestUnit(int maxInvestUnit) {
		this.maxInvestUnit = maxInvestUnit;
	}

    public int getShareBuyLimitation() {
        return shareBuyLimitation;
    }

    public void setShareBuyLimitation(int shareBuyLimitation) {
        this.shareBuyLimitation = shareBuyLimitation;
    }

    public String getBorrowUsage() {
        return borrowUsage;
    }

    public void setBorrowUsage(String borrowUsage) {
        this.borrowUsage = borrowUsage;
    }

    public String getSecurity() {
        return security;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getLoanStatement() {
        return loanStatement;
    }

    public void setLoanStatement(String loanStatement) {
        this.loanStatement = loanStatement;
    }


    @Override
    public String getBorrowBearingStartDate() {
    	// borrowBearingStartDate is an inherited field that this override returns directly.
    	return borrowBearingStartDate;
    }

    @Override
    public void setBorrowBearingStartDate(String borrowBearingStartDate) {
    	this.borrowBearingStartDate = borrowBearingStartDate;
    }

    @Override
    public String getBorrowBearingEndDate() {
    	return borrowBearingEndDate;
    }

    @Override
    public void setBorrowBearingEndDate(String borrowBearingEndDate) {
    	// The end date is stored in the inherited field with no format check.
    	this.borrowBearingEndDate = borrowBearingEndDate;
    }
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    
    /**
	 * @return the minInvestorNum
	 */
	@Override
	public int getMinInvestorNum() {
		return minInvestorNum;
	}

	/**
	 * @param minInvestorNum the minInvestorNum to set
	 */
	@Override
	public void setMinInvestorNum(int minInvestorNum) {
		this.minInvestorNum = minInvestorNum;
	}

}
