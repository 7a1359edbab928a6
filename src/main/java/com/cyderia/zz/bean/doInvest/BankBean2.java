package com.cyderia.zz.bean.doInvest;

import java.io.Serializable;

/**
 * 银行。
 * fastjson maps the cd array of /bankcard/getBankList (bankCode, bankName) onto the setters; the
 * /bank/getBankCodes list is mapped by hand. Serializable: it travels as the extra "bankInfo".
 */
public class BankBean2 implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 银行代码 */
	private int bankCode;
	/** 银行名称 */
	private String bankName;
	/** 列表中是否选中 */
	private boolean selected;

	public int getBankCode() {
		return bankCode;
	}

	public void setBankCode(int bankCode) {
		this.bankCode = bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
