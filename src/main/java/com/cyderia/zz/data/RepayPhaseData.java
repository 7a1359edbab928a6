/*
 * One term of a repayment plan, held as a plain bean on top of BaseBean. Every value, including
 * dates, the day count and all amounts, is kept as an unparsed string exactly as set. Callers must
 * parse them and handle null, since each field starts null and no setter checks its input.
 * RepaymentResultData keeps a list of these terms.
 */
package com.cyderia.zz.data;

import com.cyderia.zz.bean.productList.BaseBean;

//单个还款计划
public class RepayPhaseData extends BaseBean{
	private String phaseNumber;// 期数
	private String beginDate;//String 开始日期
	private String endDate;//String 结束日期
	/**
	 * The day count is text; convert it before doing arithmetic.
	 */
	private String termcount;//天数
	private String repayDate;//String 还款日期
	/**
	 * The planned amount, interest and principal are stored separately, and nothing here checks
	 * that they add up.
	 */
	private String plannedTermAmount;
	private String plannedTermInterest;
	private String plannedTermPrincipal;
	/**
	 * The remaining principal and interest are set independently of the planned values above.
	 */
	private String termRemainingPrincipal;
	private String termRemainingInterest;
	
	// get & set 
	public String getPhaseNumber() {
		return phaseNumber;
	}
	public void setPhaseNumber(String phaseNumber) {
		this.phaseNumber = phaseNumber;
	}
	public String getBeginDate() {
		return beginDate;
	}
	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getTermcount() {
		return termcount;
	}
	public void setTermcount(String termcount) {
		this.termcount = termcount;
	}
	public String getRepayDate() {
		return repayDate;
	}
	public void setRepayDate(String repayDate) {
		this.repayDate = repayDate;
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
	public String getTermRemainingInterest() {
		return termRemainingInterest;
	}
	public void setTermRemainingInterest(String termRemainingInterest) {
		this.termRemainingInterest = termRemainingInterest;
	}
}
