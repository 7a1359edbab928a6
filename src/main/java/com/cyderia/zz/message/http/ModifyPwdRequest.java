/*
 * Builds one of three password requests, chosen by action: 1 for a login reset, 2 for a payment
 * reset, 3 for forgotten login. Callers set the new password or phone through setters, and each
 * setter appends its parameter at once. getRequestUrl then picks the endpoint, and for actions 1
 * and 3 it also appends the phone code.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.commutils.EncryptUtil;
import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

public class ModifyPwdRequest extends HttpRequestMessage<ModifyPwdResponse> {
	
	private String newPwd = null;
	private String newPayPwd = null;
	private String phone;	
    private String phoneVerify=null;

    //1 修改登录密码 2 修改支付密码 3 登录页面忘记密码
   private int action;
    
	public ModifyPwdRequest(int action, String phoneVerify){
		this.action=action;
		this.phoneVerify=phoneVerify;
	}

	@Override
	public boolean isSupportFakeData() {
		
		return false;
	}
	
	@Override
	public ModifyPwdResponse createResponseMessage(String responseResult) {
		return new ModifyPwdResponse(responseResult);
	}

	/**
	 * The password is URL-encoded before it is stored and sent. Each call appends another newPwd
	 * pair rather than replacing one.
	 */
	public void setNewPwd(String newPwd) {
		this.newPwd = EncryptUtil.urlEncode(newPwd);
		params.add(new BasicNameValuePair("newPwd", this.newPwd));
	}

	public void setNewPayPwd(String newPayPwd) {
		this.newPayPwd = EncryptUtil.urlEncode(newPayPwd);
		params.add(new BasicNameValuePair("newPayPwd", this.newPayPwd));
	}
	
	public void setPhone(String phone) {
		this.phone = phone;
		params.add(new BasicNameValuePair("phone", this.phone));
	}
	@Override
	public String getRequestUrl() {
		 // Any action other than 1, 2 or 3 leaves the URL null. Action 2 sends no phoneVerify.
		 String requestUrl=null;
		 if(action==1){
			 params.add(new BasicNameValuePair("phoneVerify", phoneVerify));
			 requestUrl= AppConfig.getSerVerIp() +   "/updatePassword/reSetLoginPassword";
		 }else if(action==2){
			  requestUrl= AppConfig.getSerVerIp() +   "/updatePayPassword/resetPayPwdPhone";
		 }else if(action==3){
			 params.add(new BasicNameValuePair("phoneVerify", phoneVerify));
			 requestUrl= AppConfig.getSerVerIp() +   "/findPassword/findLoginPwdByPhone";
		 }
		 return  requestUrl;
	}
}
