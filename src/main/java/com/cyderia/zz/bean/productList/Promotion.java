package com.cyderia.zz.bean.productList;

import java.io.Serializable;

/**
 * 优惠活动。
 * fastjson maps each element of promotionLst (/loan/getLoanList) onto the setter. Serializable,
 * because LoanIntro holds it and travels as an extra.
 */
public class Promotion implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 优惠类型，与标的的 promoType 相比 */
	private String promoType;

	public String getPromoType() {
		return promoType;
	}

	public void setPromoType(String promoType) {
		this.promoType = promoType;
	}
}
