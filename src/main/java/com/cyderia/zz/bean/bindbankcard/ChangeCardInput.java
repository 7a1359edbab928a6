/*
 * A plain holder of eight String fields, each null until set, with no checks. It has the same
 * card, identity and SMS fields as BindBankInput, but no merOrderId or custId, and its password
 * property is payPassword rather than payMentPassword, so the two requests carry different
 * property names.
 */
package com.cyderia.zz.bean.bindbankcard;

/**
 * 换卡传递参数，由 ChangeCardRequest 发往 /bankcard/reverify。
 */
public class ChangeCardInput {

	/** 开户行代码 */
	private String bankCode;
	/** 银行卡号 */
	private String cardNo;
	/** 真实姓名 */
	private String realName;
	/** 身份证号 */
	private String idNo;
	/** 手机号码 */
	private String phoneNo;
	/** 短信验证码 */
	private String phoneVerify;
	/** 短信令牌 */
	private String phoneToken;
	/** 支付密码 */
	private String payPassword;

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

	public String getPayPassword() {
		return payPassword;
	}

	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}
}
