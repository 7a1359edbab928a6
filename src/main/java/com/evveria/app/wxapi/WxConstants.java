/*
 * Holds the app id and secret as string constants.
 */
package com.evveria.app.wxapi;

public class WxConstants {

	/**
	 * 微信登录App申请的AppId
	 */
	public static final String APPID = "YOUR_WX_APPID";
	public static final String APPSECRET = "YOUR_WX_APPSECRET";
}
