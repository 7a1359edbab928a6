/*
 * A whole repayment plan: the term count and totals for principal, interest and amount, all held
 * as strings, plus the list of RepayPhaseData terms. Nothing here computes or checks the totals
 * against the terms.
 */
package com.cyderia.zz.data;

import com.cyderia.zz.bean.productList.BaseBean;

import java.util.ArrayList;

//还款计划
public class RepaymentResultData extends BaseBean {
	private String allTermcount;//总期数
	private String allPrincipal;// 总本金
	private String allInterest;// 总利息
	private String allAmount;// 本息合计

    /**
     * Null until setRepayPhaseDataList is called. The getter returns the stored list itself, so a
     * caller's edits change this object.
     */
    private ArrayList<RepayPhaseData> repayPhaseDataList;

	//gets & sets
	public String getAllTermcount() {
		return allTermcount;
	}

	public void setAllTermcount(String allTermcount) {
		this.allTermcount = allTermcount;
	}

	public String getAllPrincipal() {
		return allPrincipal;
	}

	public void setAllPrincipal(String allPrincipal) {
		this.allPrincipal = allPrincipal;
	}

	public String getAllInterest() {
		return allInterest;
	}

	public void setAllInterest(String allInterest) {
		this.allInterest = allInterest;
	}

	public String getAllAmount() {
		return allAmount;
	}

	public void setAllAmount(String allAmount) {
		this.allAmount = allAmount;
	}

	public ArrayList<RepayPhaseData> getRepayPhaseDataList() {
		return repayPhaseDataList;
	}

	public void setRepayPhaseDataList(ArrayList<RepayPhaseData> repayPhaseDataList) {
		this.repayPhaseDataList = repayPhaseDataList;
	}
}
