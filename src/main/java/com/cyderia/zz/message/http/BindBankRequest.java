/*
 * Builds the bank-card binding request. Each setter both stores its value and appends it as a form
 * parameter, so the parameters are exactly the setters called, in call order. Fake data is off and
 * the response is tagged with the class name.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class BindBankRequest extends HttpRequestMessage<BindBankResponse>{
	
	private String phoneVerify = null;
	private String realName = null;
	private String idNo = null;
	private String isArea  =null;
	private String cardNo  =null;
	private String bankCode  =null;
	private String accountBankId  =null;
	private String bankProvince  =null;
	private String provinceCode  =null;
	private String bankCity  =null;
	private String cityCode  =null;
	
	@Override
	public boolean isSupportFakeData() {
		return false;
	}
	

	@Override
	public BindBankResponse createResponseMessage(String result) {
		return new BindBankResponse(result,"BindBankRequest");
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp()+"/regist/bindBank";
	}

	/**
	 * Calling a setter again appends a second pair with the same name instead of replacing the
	 * first. Call each setter at most once per request.
	 */
	public void setPhoneVerify(String phoneVerify) {
		this.phoneVerify = phoneVerify;
		// A null value is still appended, as a pair whose value is null.
		params.add(new BasicNameValuePair("phoneVerify",this.phoneVerify));
	}

	public void setRealName(String realName) {
		this.realName = realName;
		params.add(new BasicNameValuePair("realName",this.realName));
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
		params.add(new BasicNameValuePair("idNo",this.idNo));
	}

	public void setIsArea(String isArea) {
		this.isArea = isArea;
		params.add(new BasicNameValuePair("isArea",this.isArea));
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
		params.add(new BasicNameValuePair("cardNo",this.cardNo));
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
		params.add(new BasicNameValuePair("bankCode",this.bankCode));
	}

	public void setAccountBankId(String accountBankId) {
		this.accountBankId = accountBankId;
		params.add(new BasicNameValuePair("accountBankId",this.accountBankId));
	}

	public void setBankProvince(String bankProvince) {
		this.bankProvince = bankProvince;
		params.add(new BasicNameValuePair("bankProvince",this.bankProvince));
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
		params.add(new BasicNameValuePair("provinceCode",this.provinceCode));
	}

	public void setBankCity(String bankCity) {
		this.bankCity = bankCity;
		params.add(new BasicNameValuePair("bankCity",this.bankCity));
	}

	/**
	 * Nothing checks that all eleven setters were called; a value whose setter was never called is
	 * simply not added.
	 */
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
		params.add(new BasicNameValuePair("cityCode",this.cityCode));
	}
	
}
