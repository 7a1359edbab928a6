/*
 * Reads the unbind page reply, using toView to pick which fields the server sent: personal details
 * for 1, card details for 2.
 */
package com.cyderia.zz.message.http;

import android.util.Log;

/**
 * 银行卡修改及解绑响应
 * 
 */
public class ToModifyCardResponse extends HttpResponseMessage {

	private static final String TAG = "ToModifyCardResponse";
	/**
	 * 界面控制标志。1为个人信息页面。2为银行卡信息页面
	 */
	private int toView;
	/*
	 * 界面一取值对应值
	 * 
	 */
	private String realName;
	private String idNo;
	private String phone;

	/*
	 * 界面二取值对应值
	 * 
	 */
	private String bankName;
	private String cardNo;

	public ToModifyCardResponse(String responseResult) {
		super(responseResult);
		try {
			if (cdJSONObject != null) {

				// toView is required; if it or any selected field is missing, the exception is
				// logged and the remaining fields stay null, and any other toView value reads
				// nothing beyond itself.
				toView = cdJSONObject.getInt("toView");
				if (toView == 1) { // 个人信息
					realName = cdJSONObject.getString("realName");
					idNo = cdJSONObject.getString("idNo");
					phone = cdJSONObject.getString("phone");
				} else if (toView == 2) { // 银行卡
					bankName = cdJSONObject.getString("bankName");
					cardNo = cdJSONObject.getString("cardNo");
				}
			}
		} catch (Throwable t) {
			Log.e(TAG, t.getMessage());
		}

	}

	/**
	 * No code-specific messages are built.
	 */
	@Override
	protected void buildSpecMessage() {

	}

	public int getToView() {
		return toView;
	}

	public String getRealName() {
		return realName;
	}

	public String getIdNo() {
		return idNo;
	}

	public String getPhone() {
		return phone;
	}

	public String getBankName() {
		return bankName;
	}

	public String getCardNo() {
		return cardNo;
	}

}
