/*
 * Defines the status codes as string constants, grouped by area: general server replies, login,
 * investment, recharge, personal-information operations and client-side failures. Most server
 * codes are M, then a two-digit area, then a three-digit entry, so M01004 is area 01 (login),
 * entry 004. Client codes start with L. Every value is distinct, so no code belongs to two groups.
 */
package com.cyderia.zz.network;

public class ErrorCode {
	/********************** 服务器通用返回码 ***********************/
	public static final String SERVER_COMM_SUCCESS = "M00000";
	/**
	 * The unknown reply is the one server code with a letter in the area position. It fits no
	 * numbered group and differs from the success code M00000 by a single character.
	 */
	public static final String SERVER_COMM_UNKNOWN = "MW0000";
	public static final String SERVER_COMM_INVALID_REQUEST_MSG = "M00001";
	public static final String SERVER_COMM_MISS_PARAM = "M00002";
	public static final String SERVER_COMM_UN_LOGINED = "M00003";
	public static final String SERVER_COMM_VERIFY_FAILED = "M00004";
	public static final String SERVER_COMM_NOT_JSON = "M00005";
	public static final String SERVER_COMM_PIC_CODE_ERROR = "M00006";
	public static final String SERVER_COMM_PHONE_CODE_ERROR = "M00007";
	public static final String SERVER_COMM_NEED_TO_RENZHENG = "M00008";
	public static final String SERVER_COMM_PAY_PWD_ERROR = "M00009";
	public static final String SERVER_COMM_PAY_PWD_LOCKED = "M00010";
	public static final String SERVER_COMM_PHONE_TAKEN = "M00011";
	public static final String SERVER_COMM_LOGINED_ANOTHER_DEVICE = "M00012";
	
	/********************** 服务器登录相关返回码 ***********************/
	public static final String SERVER_LOGIN_INVALID_USERORPWD = "M01001";
	/**
	 * Login replies use area 01. A permanent lock (M01002) and a temporary lock (M01003) are
	 * separate codes.
	 */
	public static final String SERVER_LOGIN_LOCKED_FOREVER = "M01002";
	public static final String SERVER_LOGIN_LOCK_TEMP = "M01003";
	public static final String SERVER_LOGIN_INVALID_TOKEN = "M01004";
	public static final String SERVER_LOGIN_TOKEN_LOGIN_FAILED = "M01005";
	public static final String SERVER_VALIDATE_LOGIN_CODE = "M01006";

	/********************** 服务器投资相关返回码 ***********************/
	public static final String SERVER_VEST_COPIES_INVALID = "M02001";
	/**
	 * Investment replies use area 02, entries 001 to 007.
	 */
	public static final String SERVER_VEST_TENDER_OVER = "M02002";
	public static final String SERVER_VEST_COUNT_EXCEED = "M02003";
	public static final String SERVER_VEST_NO_ENOUGH_TENDER = "M02004";
	public static final String SERVER_VEST_NO_ENOUGH_MONEY = "M02005";
	public static final String SERVER_VEST_LOAN_NOT_STARTED = "M02006";
	public static final String SERVER_VEST_LOAN_OVER = "M02007";

	/********************** 服务器充值相关返回码 ***********************/
	public static final String SERVER_CHARGE_CLOSE = "M06002";
	
	/********************** 服务器获取个人资料相关返回码 ***********************/
	public static final String SERVER_INFO_TOO_MORE_ONEMINUTE = "M03001";		//间隔时间少于60秒
	public static final String SERVER_INFO_PHONE_NOT_EXIST = "M03002";			//该手机未注册
	public static final String SERVER_INFO_SEND_TOO_MUCH = "M03003";			//发送次数达上限
	public static final String SERVER_INFO_SEND_FAILED = "M03004";				//发送失败
	public static final String SERVER_INFO_FIND_LOGINPWD_FAILED = "M03006";		//找回登录密码失败
	public static final String SERVER_INFO_MODIFY_LOGINPWD_FAILED = "M03007";	//修改登录密码失败
	public static final String SERVER_INFO_MODIFY_PAYPWD_FAILED = "M03008";		//修改交易密码失败
	public static final String SERVER_INFO_MODIFY_PHONE_FAILED = "M03009";		//修改手机号失败
	public static final String SERVER_INFO_ID_ERROR = "M03010";					//身份证号错误
	public static final String SERVER_INFO_LOGIN_PAY_PWD_SAME = "M03011";		//登录密码与支付密码重复

	
	/********************** 本地错误码 ***********************/
	public static final String LOCAL_UNKNOWN = "L100";
	/**
	 * Client-side codes use the L prefix and a three-digit number starting at 100, so they cannot
	 * collide with any M code from the server.
	 */
	public static final String LOCAL_NO_NETWORK = "L101";
	public static final String LOCAL_RESPONSE_IS_NULL = "L102";
	public static final String LOCAL_JSON_PARSE_ERROR = "L103";
}
