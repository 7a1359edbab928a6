/*
 * Records one repayment installment of a loan as seen by an investor: the ids linking it to the
 * loan, borrower and investor, the planned amounts for the term, the due date, the repayment
 * status, what was actually repaid, and any overdue days, fee and interest. Money values are kept
 * as strings and times as long values, so no arithmetic or rounding happens here. All state is set
 * through setters, and toString prints every field for logging.
 */
package com.cyderia.zz.bean.productDetail;

import java.io.Serializable;

/**
 * 投资放款阶段
 */
public class InvestorPhase implements Serializable {
	/**
	 * Fixed serialization id: serialized copies stay readable while it is unchanged, even after
	 * fields are added, but changing it makes previously serialized copies fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private int loanId;
	private int borrowerId;
	private int investorId;
	private int loanInvestorId;
	private String plannedTermAmount;// 期数还款总额
	private String plannedTermInterest;// 期数产生利息
	private String plannedTermPrincipal;// 期数还款本金
	private String termRemainingPrincipal;// 期数还款后剩余本金
	private long dueDate;// 到期时间
	private int phaseNumber;// 期数
	/**
	 * Read and written as a plain int with no range check, so values outside the listed codes are
	 * stored as given, including the default 0 of a fresh object.
	 */
	private int isRepaid;// 是否偿还（1未还，2已还，3，部分，4逾期）

	/**
	 * Kept apart from dueDate, so an installment can hold both the planned date and the date of
	 * repayment; comparing the two is left to callers.
	 */
	private long repayDate;// 还款时间

	private String repaidAmount;// 应还总额
	private String repaidPrincipal;// 应还本金
	private String repaidInterest;// 应还利息

	/**
	 * Stored independently of dueDate and repayDate; this class never derives it from them, so
	 * whoever calls the setter must keep it in step.
	 */
	private int overDueDays;// 逾期天数
	private String overDueFee;// 逾期费用
	private String overDueInterest;// 逾期利息

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getLoanId() {
		return loanId;
	}

	public void setLoanId(int loanId) {
		this.loanId = loanId;
	}

	public int getBorrowerId() {
		return borrowerId;
	}

	public void setBorrowerId(int borrowerId) {
		this.borrowerId = borrowerId;
	}

	public int getInvestorId() {
		return investorId;
	}

	public void setInvestorId(int investorId) {
		this.investorId = investorId;
	}

	public int getLoanInvestorId() {
		return loanInvestorId;
	}

	public void setLoanInvestorId(int loanInvestorId) {
		this.loanInvestorId = loanInvestorId;
	}

	public long getDueDate() {
		return dueDate;
	}

	public void setDueDate(long dueDate) {
		this.dueDate = dueDate;
	}

	public int getPhaseNumber() {
		return phaseNumber;
	}

	public void setPhaseNumber(int phaseNumber) {
		this.phaseNumber = phaseNumber;
	}

	public int getIsRepaid() {
		return isRepaid;
	}

	public void setIsRepaid(int isRepaid) {
		this.isRepaid = isRepaid;
	}

	public long getRepayDate() {
		return repayDate;
	}

	public void setRepayDate(long repayDate) {
		this.repayDate = repayDate;
	}

	public int getOverDueDays() {
		return overDueDays;
	}

	public void setOverDueDays(int overDueDays) {
		this.overDueDays = overDueDays;
	}

	public String getPlannedTermAmount() {
		return plannedTermAmount;
	}

	public void setPlannedTermAmount(String plannedTermAmount) {
		this.plannedTermAmount = plannedTermAmount;
	}

	public String getPlannedTermInterest() {
		return plannedTermInterest;
	}

	public void setPlannedTermInterest(String plannedTermInterest) {
		this.plannedTermInterest = plannedTermInterest;
	}

	public String getPlannedTermPrincipal() {
		return plannedTermPrincipal;
	}

	public void setPlannedTermPrincipal(String plannedTermPrincipal) {
		this.plannedTermPrincipal = plannedTermPrincipal;
	}

	public String getTermRemainingPrincipal() {
		return termRemainingPrincipal;
	}

	public void setTermRemainingPrincipal(String termRemainingPrincipal) {
		this.termRemainingPrincipal = termRemainingPrincipal;
	}

	public String getRepaidAmount() {
		return repaidAmount;
	}

	public void setRepaidAmount(String repaidAmount) {
		this.repaidAmount = repaidAmount;
	}

	public String getRepaidPrincipal() {
		return repaidPrincipal;
	}

	public void setRepaidPrincipal(String repaidPrincipal) {
		this.repaidPrincipal = repaidPrincipal;
	}

	public String getRepaidInterest() {
		return repaidInterest;
	}

	public void setRepaidInterest(String repaidInterest) {
		this.repaidInterest = repaidInterest;
	}

	public String getOverDueFee() {
		return overDueFee;
	}

	public void setOverDueFee(String overDueFee) {
		this.overDueFee = overDueFee;
	}

	public String getOverDueInterest() {
		return overDueInterest;
	}

	public void setOverDueInterest(String overDueInterest) {
		this.overDueInterest = overDueInterest;
	}

	/**
	 * Concatenates all nineteen fields in declaration order. Null strings print as the text null,
	 * and amounts appear exactly as stored, e.g. plannedTermAmount "100.00" prints as
	 * plannedTermAmount=100.00.
	 */
	@Override
	public String toString() {
		return "InvestorPhase [id=" + id + ", loanId=" + loanId
				+ ", borrowerId=" + borrowerId + ", investorId=" + investorId
				+ ", loanInvestorId=" + loanInvestorId
				+ ", plannedTermAmount=" + plannedTermAmount
				+ ", plannedTermInterest=" + plannedTermInterest
				+ ", plannedTermPrincipal=" + plannedTermPrincipal
				+ ", termRemainingPrincipal=" + termRemainingPrincipal
				+ ", dueDate=" + dueDate + ", phaseNumber=" + phaseNumber
				+ ", isRepaid=" + isRepaid + ", repayDate=" + repayDate
				+ ", repaidAmount=" + repaidAmount + ", repaidPrincipal="
				+ repaidPrincipal + ", repaidInterest=" + repaidInterest
				+ ", overDueDays=" + overDueDays + ", overDueFee=" + overDueFee
				+ ", overDueInterest=" + overDueInterest + "]";
	}

}
