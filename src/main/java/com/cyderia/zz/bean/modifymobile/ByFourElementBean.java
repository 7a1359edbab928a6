package com.cyderia.zz.bean.modifymobile;

//银行卡+手机号+姓名+身份证
public class ByFourElementBean {
	/**
	 * Plain public fields with no accessors. phone, phoneToken and phoneVerifyCode belong to the
	 * old number, and the rest are the four checked elements.
	 */
	public String newPhone;//新手机号
	public String phone;//旧手机号
	public String phoneToken;//验证token
	public String phoneVerifyCode;//短信验证码
	public String bankCard;//银行卡号
	public String idCard;//身份证号
	public String userName;//姓名
}
