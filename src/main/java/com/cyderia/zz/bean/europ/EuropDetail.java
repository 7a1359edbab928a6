/*
 * Carries five values, two rates, a count and two amounts, all as strings, through plain getters
 * and setters, and gets Serializable from BaseBean. Nothing is parsed here, so formatting and
 * numeric checks belong to whoever fills or reads the object. An unset field reads back as null.
 */
package com.cyderia.zz.bean.europ;

import com.cyderia.zz.bean.productList.BaseBean;

public class EuropDetail extends BaseBean {

	private String addLotteryRate;
	private String countNum;
	private String extraLotteryAmounts;
	private String lotteryAmounts;
	private String raisingInterestRate;
	public String getAddLotteryRate() {
		return addLotteryRate;
	}
	public void setAddLotteryRate(String addLotteryRate) {
		this.addLotteryRate = addLotteryRate;
	}
	public String getCountNum() {
		return countNum;
	}
	public void setCountNum(String countNum) {
		this.countNum = countNum;
	}
	public String getExtraLotteryAmounts() {
		return extraLotteryAmounts;
	}
	public void setExtraLotteryAmounts(String extraLotteryAmounts) {
		this.extraLotteryAmounts = extraLotteryAmounts;
	}
	public String getLotteryAmounts() {
		return lotteryAmounts;
	}
	public void setLotteryAmounts(String lotteryAmounts) {
		this.lotteryAmounts = lotteryAmounts;
	}
	public String getRaisingInterestRate() {
		return raisingInterestRate;
	}
	public void setRaisingInterestRate(String raisingInterestRate) {
		this.raisingInterestRate = raisingInterestRate;
	}


}
