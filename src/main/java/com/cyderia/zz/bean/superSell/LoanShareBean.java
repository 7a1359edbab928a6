package com.cyderia.zz.bean.superSell;

import java.io.Serializable;

/**
 * 高效赚分享配置的一项，由 ConfigBean 持有。
 * fastjson maps each configs entry onto the setters.
 */
public class LoanShareBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 配置值 */
	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
