/*
 * A message that carries a code string, set when it is built and read back through getCode.
 */
package com.evveria.app.wxapi;

import com.cyderia.zz.message.IMessage;

public class NotifyWeixinCodeObtainedMsg implements IMessage {
	
	private String mCode = null;
	
	public NotifyWeixinCodeObtainedMsg(String code) {
		mCode = code;
	}
	
	public String getCode() {
		return mCode;
	}
	
}
