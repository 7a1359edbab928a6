/*
 * Holds the inputs for checking a bank card's reserved phone number: the ID number, account holder
 * name, phone number, card number, bank name and authorization type. Each is a String with a plain
 * getter and setter and no checks, so a field stays null until its setter is called.
 */
package com.cyderia.zz.bean.bindbankcard;

public class VerifyPhoneInput {
	private String certNo;//身份证号
	private String accountName;//银行卡账户名字
	private String mobileNo;//银行卡预留手机号
	/**
	 * Only stores the card number. It sits above its field, which Java allows because fields are
	 * visible across the whole class.
	 */
	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}
	private String accountNo;//银行卡号
	private String bankName;//银行名字
	private String authTypeEnumValue;//授权类型
	public String getCertNo() {
		return certNo;
	}
	public void setcertNo(String certNo) {
		this.certNo = certNo;
	}
	public String getaccountName() {
		return accountName;
	}
	public void setaccountName(String accountName) {
		this.accountName = accountName;
	}
	public String getmobileNo() {
		return mobileNo;
	}
	public void setmobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
	public String getAccountNo() {
		return accountNo;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getBankName() {
		return bankName;
	}
	public String getauthTypeEnumValue() {
		return authTypeEnumValue;
	}
	public void setauthTypeEnumValue(String authTypeEnumValue) {
		this.authTypeEnumValue = authTypeEnumValue;
	}
}
