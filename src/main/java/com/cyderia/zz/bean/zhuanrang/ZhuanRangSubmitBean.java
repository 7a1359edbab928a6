/*
 * Private, non-serializable holder for the fields of a transfer payment submission, each kept as a
 * String with a plain getter/setter pair.
 */
package com.cyderia.zz.bean.zhuanrang;

public class ZhuanRangSubmitBean {
	private String transChannel;// 支付渠道

	private String payPassport;// 支付密码

	private String rechgAmount; // 转让金额

	/**
	 * Kept as String here while ZhuanRangItemBean stores the id as long, so it must be converted
	 * when built from an item.
	 */
	private String transId;

	public String getTransChannel() {
		return transChannel;
	}

	public void setTransChannel(String transChannel) {
		this.transChannel = transChannel;
	}

	public String getPayPassport() {
		return payPassport;
	}

	public void setPayPassport(String payPassport) {
		this.payPassport = payPassport;
	}

	public String getRechgAmount() {
		return rechgAmount;
	}

	public void setRechgAmount(String rechgAmount) {
		this.rechgAmount = rechgAmount;
	}

	public String getTransId() {
		return transId;
	}

	public void setTransId(String transId) {
		this.transId = transId;
	}

}
