/*
 * Carries the parameters of a recharge: bank and card details, the holder's name and ID number,
 * phone verification data, order and customer identifiers, the amount, a payment password and the
 * bank's location. Every field is a String with no validation or defaults, so unset fields stay
 * null. toString joins the fields into one log line and passes the card number, ID number and
 * payment password through mask so their contents do not appear there.
 */
package com.cyderia.zz.bean.charge;

import java.io.Serializable;

/**
 * 充值输入参数
 *
 */
public class ChargeInput implements Serializable{

	/**
	 * Amounts and codes are all kept as text; chargeAmount, for example, is never parsed here, so
	 * any number format check has to happen where the value is used.
	 */
	private String bankCode;
	private String phoneToken;
	private String bankName;
	private String cardNo;
	private String realName;
	private String idNo;
	private String phoneNo;
	private String phoneVerify;
	private String merOrderId;
	private String authTypeEnumValue;
	private String custId;
	private String chargeAmount;
	private String payPwd;
	private String bankProvince;
	private String provinceCode;
	private String bankCity;
	
	public String getPhoneToken() {
		return phoneToken;
	}
	public void setPhoneToken(String phoneToken) {
		this.phoneToken = phoneToken;
	}
	@Override
	public String toString() {
		// Writes all seventeen fields on one line, including cityCode, which is declared below; cardNo,
		// idNo and payPwd are masked. A field added later appears only if it is appended here by hand.
		return "ChargeInput [bankCode=" + bankCode + ", phoneToke=" + phoneToken + ", bankName=" + bankName
				+ ", cardNo=" + mask(cardNo) + ", realName=" + realName + ", idNo=" + mask(idNo) + ", phoneNo=" + phoneNo
				+ ", phoneVerify=" + phoneVerify + ", merOrderId=" + merOrderId + ", authTypeEnumValue="
				+ authTypeEnumValue + ", custId=" + custId + ", chargeAmount=" + chargeAmount + ", payPwd=" + mask(payPwd)
				+ ", bankProvince=" + bankProvince + ", provinceCode=" + provinceCode + ", bankCity=" + bankCity
				+ ", cityCode=" + cityCode + "]";
	}
	/**
	 * Shows whether a value is present without showing its content. mask("abc") gives "***", and
	 * mask(null) gives null, which string concatenation then prints as "null", so the log still
	 * tells filled fields from empty ones.
	 */
	private static String mask(String value) {
		return value == null ? null : "***";
	}
	/**
	 * Declared after toString, but instance fields are visible throughout the class, so toString
	 * reads it like any other field.
	 */
	private String cityCode;
	
		
	public String getBankCode() {
		return bankCode;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getCardNo() {
		return cardNo;
	}
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getIdNo() {
		return idNo;
	}
	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}
	public String getPhoneNo() {
		return phoneNo;
	}
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}
	public String getPhoneVerify() {
		return phoneVerify;
	}
	public void setPhoneVerify(String phoneVerify) {
		this.phoneVerify = phoneVerify;
	}
	public String getMerOrderId() {
		return merOrderId;
	}
	public void setMerOrderId(String merOrderId) {
		this.merOrderId = merOrderId;
	}
	public String getAuthTypeEnumValue() {
		return authTypeEnumValue;
	}
	public void setAuthTypeEnumValue(String authTypeEnumValue) {
		this.authTypeEnumValue = authTypeEnumValue;
	}
	public String getCustId() {
		return custId;
	}
	public void setCustId(String custId) {
		this.custId = custId;
	}
	public String getChargeAmount() {
		return chargeAmount;
	}
	public void setChargeAmount(String chargeAmount) {
		this.chargeAmount = chargeAmount;
	}
	public String getPayPwd() {
		return payPwd;
	}
	public void setPayPwd(String payPwd) {
		this.payPwd = payPwd;
	}
	public String getBankProvince() {
		return bankProvince;
	}
	public void setBankProvince(String bankProvince) {
		this.bankProvince = bankProvince;
	}
	public String getProvinceCode() {
		return provinceCode;
	}
	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}
	public String getBankCity() {
		return bankCity;
	}
	public void setBankCity(String bankCity) {
		this.bankCity = bankCity;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

}
