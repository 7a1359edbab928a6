package com.cyderia.zz.bean.charge;

/**
 * 发送短信验证码的结果。
 * fastjson maps the cd object of /bankcard/sendVerCode onto the setters.
 */
public class PhoneVerifyBean {

	/** 短信令牌 */
	private String phoneToken;
	/** 客户号 */
	private String custId;
	/** 商户订单号 */
	private String merOrderId;

	public String getPhoneToken() {
		return phoneToken;
	}

	public void setPhoneToken(String phoneToken) {
		this.phoneToken = phoneToken;
	}

	public String getCustId() {
		return custId;
	}

	public void setCustId(String custId) {
		this.custId = custId;
	}

	public String getMerOrderId() {
		return merOrderId;
	}

	public void setMerOrderId(String merOrderId) {
		this.merOrderId = merOrderId;
	}
}
