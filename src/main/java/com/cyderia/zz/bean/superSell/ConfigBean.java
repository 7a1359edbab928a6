/*
 * Carries the share settings for the 高效赚 feature: the image, title, URL and description each come
 * as a LoanShareBean rather than a plain string, and the class only stores and returns those four
 * references alongside whatever BaseBean adds.
 */
package com.cyderia.zz.bean.superSell;

import com.cyderia.zz.bean.productList.BaseBean;

public class ConfigBean extends BaseBean {
	private static final long serialVersionUID = -8713346467177257600L;
	/**
	 * All four share fields have the same LoanShareBean type, so each is read the same way
	 * whatever its role.
	 */
	private LoanShareBean loan_share_img;// 高效赚分享图片链接地址
	private LoanShareBean loan_share_title;// 高效赚分享标题
	private LoanShareBean loan_share_url;// 高效赚分享URL链接地址
	private LoanShareBean loan_share_desc;// 高效赚分享描述

	public LoanShareBean getLoan_share_img() {
		return loan_share_img;
	}

	public void setLoan_share_img(LoanShareBean loan_share_img) {
		this.loan_share_img = loan_share_img;
	}

	public LoanShareBean getLoan_share_title() {
		return loan_share_title;
	}

	public void setLoan_share_title(LoanShareBean loan_share_title) {
		this.loan_share_title = loan_share_title;
	}

	public LoanShareBean getLoan_share_url() {
		return loan_share_url;
	}

	public void setLoan_share_url(LoanShareBean loan_share_url) {
		this.loan_share_url = loan_share_url;
	}

	public LoanShareBean getLoan_share_desc() {
		return loan_share_desc;
	}

	public void setLoan_share_desc(LoanShareBean loan_share_desc) {
		this.loan_share_desc = loan_share_desc;
	}

}
