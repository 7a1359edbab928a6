package com.cyderia.zz.data;

/**
 * 开户银行。
 * Filled by hand from /bank/getBankCodes (pubValue, pubName, isArea) and
 * /bank/getBankCodesForQuickPay (also pubCode); the list adds {"其他", "-1"} itself.
 */
public class BankInfo {

	/** 银行名称 */
	private String bankName;
	/** 银行代码，"-1" 表示其他 */
	private String bankCode;
	/** 快捷支付代码 */
	private String quickCode;
	/** 0 时需选择支行 */
	private int isArea;
	/** 列表中是否选中 */
	private boolean selected;

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getQuickCode() {
		return quickCode;
	}

	public void setQuickCode(String quickCode) {
		this.quickCode = quickCode;
	}

	public int getIsArea() {
		return isArea;
	}

	public void setIsArea(int isArea) {
		this.isArea = isArea;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
