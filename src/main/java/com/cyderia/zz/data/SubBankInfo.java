package com.cyderia.zz.data;

/**
 * 支行。
 * Filled by hand from the cd array of /bank/getBankListById (bankName, bankId).
 */
public class SubBankInfo {

	/** 支行名称 */
	private String bankName;
	/** 支行ID */
	private String bankId;
	/** 列表中是否选中 */
	private boolean selected;

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankId() {
		return bankId;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
