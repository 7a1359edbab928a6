package com.cyderia.zz.partner.bean;

import java.io.Serializable;

/**
 * Result for flag 2 (shareAwardProcess). msg stays null when the response has no such key.
 */
public class MsgBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 提示信息 */
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
