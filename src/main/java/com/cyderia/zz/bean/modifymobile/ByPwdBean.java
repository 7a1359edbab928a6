/*
 * Public fields holding a pay password, card number and ID number.
 */
package com.cyderia.zz.bean.modifymobile;

//密码+银行卡+身份证
public class ByPwdBean {

	public String payPwd;
	public String cardNo;
	public String idCard;
}
