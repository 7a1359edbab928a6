/*
 * Holds the detail view of a transfer. It carries the original loan's amount, rate, term, bearing
 * dates, usage, description and title, plus a nested TransLoan with the transfer terms and a text
 * statement about the transferred claim. Public fields and their getters and setters reach the
 * same storage; dictList and prdCode are the exceptions, being private and reachable only through
 * accessors. Because TransLoan is itself Serializable, serializing this bean carries the nested
 * object along.
 */
package com.cyderia.zz.bean.zhuanrang;

import java.io.Serializable;

public class ZhuanRangDetailBean implements Serializable {
	private static final long serialVersionUID = 7167734857866819400L;
	public double amount;
	public String borrowBearingEndDate;
	public String borrowBearingStartDate;
	public String borrowUsage;
	public String description;
	public double annualInterestRate;
	/**
	 * loanId is a long here, while the nested TransLoan keeps its loanId as a String.
	 */
	public long loanId;
	public int productId;
	/**
	 * termCount and termUnit are kept as separate Strings; the bean does not combine them into one
	 * period.
	 */
	public String termCount;
	public String termUnit;
	public String title;
	/**
	 * As its comment says, the flag is "0" or "1" as a String, so callers compare strings rather
	 * than test a boolean.
	 */
	public String isSlefTransLoan; // 我的安心赚才能取到 0 不是 1 是
	/**
	 * transLoan is null until it is set, so readers should check it before reaching into its
	 * fields.
	 */
	public TransLoan transLoan; // 转让债权信息
	public String loanStatement; // 转让债权说明
	private String dictList;
	private String prdCode;

	public String getDictList() {
		return dictList;
	}

	public void setDictList(String dictList) {
		this.dictList = dictList;
	}

	public String getTermCount() {
		return termCount;
	}

	public void setTermCount(String termCount) {
		this.termCount = termCount;
	}

	public String getLoanStatement() {
		return loanStatement;
	}

	public void setLoanStatement(String loanStatement) {
		this.loanStatement = loanStatement;
	}

	public String getTermUnit() {
		return termUnit;
	}

	public void setTermUnit(String termUnit) {
		this.termUnit = termUnit;
	}

	public String getBorrowBearingEndDate() {
		return borrowBearingEndDate;
	}

	public void setBorrowBearingEndDate(String borrowBearingEndDate) {
		this.borrowBearingEndDate = borrowBearingEndDate;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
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

	public TransLoan getTransLoan() {
		return transLoan;
	}

	public void setTransLoan(TransLoan transLoan) {
		this.transLoan = transLoan;
	}

	public String getIsSlefTransLoan() {
		return isSlefTransLoan;
	}

	public void setIsSlefTransLoan(String isSlefTransLoan) {
		this.isSlefTransLoan = isSlefTransLoan;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getBorrowBearingStartDate() {
		return borrowBearingStartDate;
	}

	public void setBorrowBearingStartDate(String borrowBearingStartDate) {
		this.borrowBearingStartDate = borrowBearingStartDate;
	}

	public String getBorrowUsage() {
		return borrowUsage;
	}

	public void setBorrowUsage(String borrowUsage) {
		this.borrowUsage = borrowUsage;
	}

	public double getAnnualInterestRate() {
		return annualInterestRate;
	}

	public void setAnnualInterestRate(double annualInterestRate) {
		this.annualInterestRate = annualInterestRate;
	}

	public long getLoanId() {
		return loanId;
	}

	public void setLoanId(long loanId) {
		this.loanId = loanId;
	}

	public String getPrdCode() {
		return prdCode;
	}

	public void setPrdCode(String prdCode) {
		this.prdCode = prdCode;
	}

}
