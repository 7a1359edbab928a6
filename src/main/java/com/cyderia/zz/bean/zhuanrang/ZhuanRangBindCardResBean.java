/*
 * Holds the inputs and results of binding a bank card during a transfer: real name, id number,
 * card number and its phone, bank code, card tag, pay password, transfer loan id, SMS code and a
 * phone token. It also holds the bank, city and province objects. Each field starts as null, and
 * every accessor simply stores or returns the reference it is given.
 */
package com.cyderia.zz.bean.zhuanrang;

import com.cyderia.zz.bean.doInvest.BankBean2;
import com.cyderia.zz.data.CmCityinfo;
import com.cyderia.zz.data.CmProvinceinfo;

import java.io.Serializable;

public class ZhuanRangBindCardResBean implements Serializable {
	private String realName = null; // 姓名
	private String phoneToken = null; // 返回的手机token

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getPhoneToken() {
		return phoneToken;
	}

	public void setPhoneToken(String phoneToken) {
		this.phoneToken = phoneToken;
	}

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public String getCardNo() {
		return cardNo;
	}

	/**
	 * getPhoneNo sits among the card accessors while setPhoneNo is declared further down next to
	 * the fields; Java lets methods use fields declared later in the class.
	 */
	public String getPhoneNo() {
		return phoneNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getCardTag() {
		return cardTag;
	}

	public void setCardTag(String cardTag) {
		this.cardTag = cardTag;
	}

	public String getPayPassport() {
		return payPassport;
	}

	public void setPayPassport(String payPassport) {
		this.payPassport = payPassport;
	}

	public String getTransLoanId() {
		return transLoanId;
	}

	public void setTransLoanId(String transLoanId) {
		this.transLoanId = transLoanId;
	}

	public String getPhoneVerify() {
		return phoneVerify;
	}

	public void setPhoneVerify(String phoneVerify) {
		this.phoneVerify = phoneVerify;
	}

	public BankBean2 getBankInfo() {
		return bankInfo;
	}

	public void setBankInfo(BankBean2 bankInfo) {
		this.bankInfo = bankInfo;
	}

	public CmCityinfo getCmCityinfo() {
		return cmCityinfo;
	}

	public void setCmCityinfo(CmCityinfo cmCityinfo) {
		this.cmCityinfo = cmCityinfo;
	}

	public CmProvinceinfo getCmProvinceinfo() {
		return cmProvinceinfo;
	}

	public void setCmProvinceinfo(CmProvinceinfo cmProvinceinfo) {
		this.cmProvinceinfo = cmProvinceinfo;
	}

	private String idNo = null; // 身份证号
	private String cardNo = null; // 银行卡号
	private String phoneNo = null; // 银行卡手机号
	private String bankCode = null; // bankCode

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	private String cardTag = null;
	/**
	 * CARDTAG_BC and CARDTAG_MC give the strings "bc" and "mc" for cardTag; setCardTag accepts any
	 * String and does not check it against these.
	 */
	public static String CARDTAG_BC = "bc";
	public static String CARDTAG_MC = "mc";
	private String payPassport = null;
	private String transLoanId = null;
	private String phoneVerify = null; // 短信验证码
	/**
	 * bankInfo, cmCityinfo and cmProvinceinfo hold the objects passed to their setters; nothing in
	 * this class fills them in.
	 */
	private BankBean2 bankInfo = null;
	private CmCityinfo cmCityinfo = null;
	private CmProvinceinfo cmProvinceinfo = null;
}
