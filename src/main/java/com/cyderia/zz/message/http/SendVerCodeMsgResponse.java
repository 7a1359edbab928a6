/*
 * Parses the raw reply a second time itself, reads "cd" as a string and maps it onto
 * PhoneVerifyBean. Any failure is printed and leaves mPhoneVerify null.
 */
package com.cyderia.zz.message.http;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.bean.charge.PhoneVerifyBean;

import org.json.JSONObject;

public class SendVerCodeMsgResponse extends HttpResponseMessage{
    private PhoneVerifyBean mPhoneVerify;
    
    public PhoneVerifyBean getmPhoneVerify() {
		return mPhoneVerify;
	}

	public void setmPhoneVerify(PhoneVerifyBean mPhoneVerify) {
		this.mPhoneVerify = mPhoneVerify;
	}

	public SendVerCodeMsgResponse(String result) {
		super(result);
		JSONObject itemJSON;
		try {
			itemJSON = new JSONObject(result);
			// getString throws when "cd" is missing, which ends in the catch with mPhoneVerify
			// left null.
			this.mPhoneVerify = JSON.parseObject(itemJSON.getString("cd"), PhoneVerifyBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void buildSpecMessage() {
		
	}

}
