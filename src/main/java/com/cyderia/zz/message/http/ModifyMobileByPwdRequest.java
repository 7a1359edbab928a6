/*
 * Builds the request that changes the mobile number by proving identity with a card number, an ID
 * card number and the payment password. It posts them to the pay-password endpoint.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.bean.modifymobile.ByPwdBean;
import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

/**
 * 密码更改手机
 *
 */
public class ModifyMobileByPwdRequest  extends  HttpRequestMessage<ModifyMobileByPwdResponse>{
	public ModifyMobileByPwdRequest(ByPwdBean byPwdBean) {
		params.add(new BasicNameValuePair("cardNo",byPwdBean.cardNo));
        params.add(new BasicNameValuePair("idCard",byPwdBean.idCard));
        // The payment password is added as given, with no encoding step in this class.
        params.add(new BasicNameValuePair("payPwd",byPwdBean.payPwd));
	}

	@Override
	public ModifyMobileByPwdResponse createResponseMessage(String responseResult) {
		return new ModifyMobileByPwdResponse(responseResult);
	}

	@Override
	public String getRequestUrl() {
		return AppConfig.getSerVerIp() + "/updateMobile/updateMobileByPayPwd";
	}
}
