/*
 * Event carrying a message string, set once in the constructor and read through getMsg.
 */
package com.cyderia.zz.message;

public class GotoLoginDueToLoginedAnotherDevice implements IMessage {
	private String mMsg = null;

	public GotoLoginDueToLoginedAnotherDevice(String msg) {
		mMsg = msg;
	}

	public String getMsg() {
		return mMsg;
	}
}
