/*
 * Collects the parameters passed when placing an investment: identity and bank card data, the
 * phone token and verification code, order, customer and authorization values, a payment password,
 * the bank's location, and the investment itself (amount, units, loan id, buy-all flag, coupon,
 * recommend code and channel). Every field is a String with a plain getter and setter and no
 * checks or defaults, so anything never set remains null, and parsing of amounts or flags is left
 * to whoever reads the object.
 */
package com.cyderia.zz.bean.doInvest;

import java.io.Serializable;

/**
 * 投标传递参数
 *
 */
public class PayInput implements Serializable{
	

	/**
	 * 真实姓名
	 */
	private String realName;
	/**
	 * 开户行代码
	 */
	private String bankCode;
	/**
	 * 银行卡号
	 */
	private String cardNo;
	/**
	 * 身份证号
	 */
	private String idNo;
	/**
	 * 手机号码
	 */
	private String phoneNo;
	/**
	 * 手机验证码
	 */
	private String phoneVerify;
	/**
	 * 手机token
	 */
	private String phoneToken;
	/**
	 * 订单号
	 */
	private String merOrderId;
	/**
	 * 授权类型
	 */
	private String authTypeEnumValue;
	/**
	 * 用户标识
	 */
	private String custId;
	/**
	 * 交易金额
	 */
	private String chargeAmount;

	/**
	 * These fields have no descriptive comments. bankProvince and provinceCode, like bankCity and
	 * cityCode, are stored separately, and nothing here keeps a name consistent with its code.
	 */
	private String payPassword;
	private String bankProvince;
	private String provinceCode;
	private String bankCity;
	private String cityCode;
	
	
	
    /**
     * The investment fields are text too: investAmount and investUnit are not converted to
     * numbers, and buyLeftAll is a String rather than a boolean, so its accepted values are
     * whatever the consuming code compares it against.
     */
    private String investAmount;//投资金额
    private String investUnit;//投资份数
    private String loanId;//投资标的Id
    private String buyLeftAll;//是否全投
    private String useCouponCode;//用户优惠券
    private String investCode;//推荐码
    private String channel;//渠道标志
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

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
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
	public String getPhoneToken() {
		return phoneToken;
	}

	public void setPhoneToken(String phoneToken) {
		this.phoneToken = phoneToken;
	}

	/**
	 * ChargeInput calls this value payPwd, but this class exposes it as payPassword, so code that
	 * copies between the two has to map the names by hand.
	 */
	public String getPayPassword() {
		return payPassword;
	}

	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}

	/**
	 * chargeAmount and investAmount are separate fields, and setting one leaves the other
	 * unchanged.
	 */
	public String getChargeAmount() {
		return chargeAmount;
	}

	public void setChargeAmount(String chargeAmount) {
		this.chargeAmount = chargeAmount;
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

	public String getInvestAmount() {
		return investAmount;
	}

	public void setInvestAmount(String investAmount) {
		this.investAmount = investAmount;
	}

	public String getInvestUnit() {
		return investUnit;
	}

	public void setInvestUnit(String investUnit) {
		this.investUnit = investUnit;
	}

	public String getLoanId() {
		return loanId;
	}

	public void setLoanId(String loanId) {
		this.loanId = loanId;
	}

	public String getBuyLeftAll() {
		return buyLeftAll;
	}

	public void setBuyLeftAll(String buyLeftAll) {
		this.buyLeftAll = buyLeftAll;
	}

	public String getUseCouponCode() {
		return useCouponCode;
	}

	public void setUseCouponCode(String useCouponCode) {
		this.useCouponCode = useCouponCode;
	}

	public String getInvestCode() {
		return investCode;
	}

	public void setInvestCode(String investCode) {
		this.investCode = investCode;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	

	
}
