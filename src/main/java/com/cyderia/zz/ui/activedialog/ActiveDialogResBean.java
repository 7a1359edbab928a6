/*
 * Serializable holder for what triggered an activity popup: operateType takes one of the
 * OPERATE_TYPE constants 1 to 5, and the recharge amount, invested loan id and term are kept as
 * strings.
 */
package com.cyderia.zz.ui.activedialog;

import java.io.Serializable;

/**
 * 活动弹窗响应
 */
public class ActiveDialogResBean implements Serializable{
	
	private static final long serialVersionUID = 4744443970283715364L;
	
	public static final int OPERATE_TYPE_INDEX = 1;
	public static final int OPERATE_TYPE_REGISTER = 2;
	public static final int OPERATE_TYPE_BINDCARD = 3;
	public static final int OPERATE_TYPE_RECHARGE = 4;
	public static final int OPERATE_TYPE_INVEST = 5;
	
	/*
	 * 操作类型
	 * 1、首页；2、注册后；3、绑卡后；4、充值后；5、投资后；
	 */
	public int operateType;
	
	/**
	 * 本次充值金额
	 */
	public String amount;
	
	/**
	 * 本次投资项目Id
	 */
	public String loanId;
	
	/**
	 * 本次投资标期限
	 */
	public String termCount;
	
}
