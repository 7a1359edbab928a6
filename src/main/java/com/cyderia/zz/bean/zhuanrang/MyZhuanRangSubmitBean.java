/*
 * Collects the values a user enters when submitting a transfer of held shares: loan id, share
 * count, unit price, investment unit, original total shares, service fee, total price and trade
 * password. Every field is a String that is stored and returned unchanged, so numbers such as the
 * share count or price keep whatever formatting the caller gave them.
 */
package com.cyderia.zz.bean.zhuanrang;

import java.io.Serializable;

public class MyZhuanRangSubmitBean implements Serializable {
	private static final long serialVersionUID = -8130413667520359552L;
	/**
	 * Here loanId is a String, while MyZhuangrangItemBean keeps loanId as a long, so moving a
	 * value between them needs a conversion.
	 */
	private String loanId;
	private String transShares;// 转让份数
	private String price;// 转让单价
	private String minInvestUnit;// 投资单位
	private String allShares;// 原标总份数
	private String prescription;// 服务费
	private String allInterest;// 转让总价
	private String paypass;// 交易密码

	public String getLoanId() {
		return loanId;
	}

	public void setLoanId(String loanId) {
		this.loanId = loanId;
	}

	public String getTransShares() {
		return transShares;
	}

	public void setTransShares(String transShares) {
		this.transShares = transShares;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMinInvestUnit() {
		return minInvestUnit;
	}

	public void setMinInvestUnit(String minInvestUnit) {
		this.minInvestUnit = minInvestUnit;
	}

	public String getAllShares() {
		return allShares;
	}

	public void setAllShares(String allShares) {
		this.allShares = allShares;
	}

	public String getPrescription() {
		return prescription;
	}

	public void setPrescription(String prescription) {
		this.prescription = prescription;
	}

	public String getAllInterest() {
		return allInterest;
	}

	public void setAllInterest(String allInterest) {
		this.allInterest = allInterest;
	}

	public String getPaypass() {
		return paypass;
	}

	public void setPaypass(String paypass) {
		this.paypass = paypass;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
