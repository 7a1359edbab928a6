package com.cyderia.zz.bean.productDetail;

/**
 * 安全保障条目。
 * fastjson maps each element of the dictList array of a loan detail onto the setter.
 */
public class LoanDetailSafeSupport {

	/** 保障说明 */
	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
