/*
 * Plain holder for one withdrawal record. Every field, including amount and time, is kept as a
 * String and is not parsed or checked.
 */
package com.cyderia.zz.tixian;

/**
 * 提现记录。
 */
public class TixianRecord {

	/** 记录ID */
	private String id;
	/** 状态 */
	private String status;
	/** 金额 */
	private String amount;
	/** 时间 */
	private String time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
