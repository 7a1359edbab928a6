/*
 * Builds the phone verification-code request for several flows. The constructors put a business
 * type and optionally a phone into the inherited params list. The setters append further pairs and
 * remember their values, and getRequestUrl reads those remembered values to choose the endpoint.
 * createResponseMessage hands the same remembered code to the response, so all setters must run
 * before the request is sent.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.util.LogUtil;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取手机验证码
 */
public class PhoneVerifyCodeRequest extends
        HttpRequestMessage<PhoneVerifyCodeResponse> {

	/*** 更新登录密码 */
	public static final String BUSSINESSTYPE_MODIFY_PWD = "updateLonPwd";
	/*** 更新支付密码 */
	public static final String BUSSINESSTYPE_MODIFY_PAY_PWD = "updatePayPwd";
	/*** 更新手机号码 */
	public static final String BUSSINESSTYPE_MODIFY_MOBILE = "updatePhone1";

    /**
     * Whether these fields are null or empty decides the endpoint and the code copied into the
     * response; each setter both stores its value and appends a pair.
     */
    private String phoneVerify = null;
    private String phone = null;
    private String newPhoneVerify;
    private String oldPhoneVerify;
    private String newPhone = null;
    private String idCardNo;
    private String bankCardNo;

    public PhoneVerifyCodeRequest(String bussinessType) {
        if (null != bussinessType) {
            params.add(new BasicNameValuePair("bussinessType",
                    bussinessType));
        }
    }
    /**
     * Unlike bussinessType, the phone pair is added even when phone is null, but only a non-empty
     * phone steers getRequestUrl to the new-mobile send endpoint.
     */
    public PhoneVerifyCodeRequest(String bussinessType,String phone) {
        this.phone = phone;
        if (null != bussinessType) {
            params.add(new BasicNameValuePair("bussinessType",
                    bussinessType));
        }
        params.add(new BasicNameValuePair("phone",
        		phone));
    }

    @Override
    public boolean isSupportFakeData() {
        return false;
    }
	public void setImageCode(String rand, String randkey) {
        params.add(new BasicNameValuePair("rand",
        		rand));
        params.add(new BasicNameValuePair("randkey",
        		randkey));
	}
    @Override
    public PhoneVerifyCodeResponse createResponseMessage(String result) {
    	LogUtil.i(TAG, "短信验证码返回" + result);
    	// phoneVerify wins over newPhoneVerify when both are set; only null is tested here, so an
    	// empty string still counts as set.
    	if (this.phoneVerify!=null) {
    		return new PhoneVerifyCodeResponse(result, phoneVerify);
    	}else if (this.newPhoneVerify!=null) {
    		return new PhoneVerifyCodeResponse(result, newPhoneVerify);
    	}
        return new PhoneVerifyCodeResponse(result);
    }

    @Override
    public String getRequestUrl() {
    	// 新手机发送验证码：updateMobile/sendVerifyCodeforNewMobile
    	// 原手机验证码确认：updateMobile/checkVerifyCodeforUpdateMobile
    	// 新手机验证码确认：updateMobile/checkVerifyCodeforNewMobile
    	if (this.phone != null && !"".equals(this.phone)) {
    		return AppConfig.getSerVerIp()
                    + "/updateMobile/sendVerifyCodeforNewMobile";
		}else if (this.newPhone != null && !"".equals(this.newPhone)) {
			if (this.oldPhoneVerify == null)
				return AppConfig.getSerVerIp()
                        + "/updateMobile/checkVerifyCodeforUpdateMobile";
			else
				return AppConfig.getSerVerIp()
                        + "/updateMobile/checkVerifyCodeforNewMobile";
		}else if (this.phoneVerify != null && !"".equals(this.phoneVerify)) {
    		// A phoneVerify with a non-empty bankCardNo goes to checkVerifyCodeNew, otherwise to
    		// checkVerifyCode.
    		if (this.bankCardNo != null && !"".equals(this.bankCardNo)) {
    			return AppConfig.getSerVerIp() + "/common/checkVerifyCodeNew";
			}else {
				return AppConfig.getSerVerIp() + "/common/checkVerifyCode";
			}
    	}else {
			return AppConfig.getSerVerIp() + "/common/sendPhoneVerifyCode";
		}
    }
    /**
     * Each call appends another pair, so calling a setter twice sends the key twice.
     */
    public void setPhoneVerify(String phoneVerify) {
    	this.phoneVerify =  phoneVerify;
    	params.add(new BasicNameValuePair("phoneVerify",
                this.phoneVerify));
     }
    public void setNewPhoneVerify(String newPhoneVerify) {
    	this.newPhoneVerify =  newPhoneVerify;
    	params.add(new BasicNameValuePair("newPhoneVerify",
                this.newPhoneVerify));
     }
    public void setOldPhoneVerify(String oldPhoneVerify) {
    	this.oldPhoneVerify =  oldPhoneVerify;
    	params.add(new BasicNameValuePair("oldPhoneVerify",
                this.oldPhoneVerify));
     }
    public void setNewPhone(String newPhone) {
    	this.newPhone =  newPhone;
    	params.add(new BasicNameValuePair("newPhone",
                this.newPhone));
     }
    public void setIdCardNo(String idCardNo) {
    	this.idCardNo =  idCardNo;
    	params.add(new BasicNameValuePair("idCardNo",
                this.idCardNo));
     }
    public void setBankCardNo(String bankCardNo) {
    	this.bankCardNo =  bankCardNo;
    	params.add(new BasicNameValuePair("bankCardNo",
                this.bankCardNo));
     }
}
