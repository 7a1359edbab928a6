/*
 * Builds the recharge call from a ChargeInput. The constructor copies every non-null input field
 * into params, and isNeedBind picks between the bind-and-recharge and plain recharge endpoints.
 * tag is passed through to RechargeResponse, whose getTag returns it.
 */
package com.cyderia.zz.message.http;

import com.cyderia.zz.bean.charge.ChargeInput;
import com.cyderia.zz.state.AppConfig;

import org.apache.http.message.BasicNameValuePair;

/**
 * 充值
 */
public class RechargeRequest extends HttpRequestMessage<RechargeResponse> {

	/**
	 * Fixed at construction and read only by getRequestUrl.
	 */
	private boolean isNeedBind=false;
	private String tag;
	/**
	 * mChargeInput must not be null, since a getter is called on it for every field; a null field
	 * is simply not sent, so the server sees only the keys that were filled.
	 */
	public RechargeRequest(ChargeInput mChargeInput, boolean isNeedBind,String tag) {
		this.isNeedBind = isNeedBind;
		this.tag = tag;
        // Pairs are appended in the order written here, bank location first; each check tests only
        // null, so an empty string is still sent.
        if (null != mChargeInput.getBankCity()) {
            params.add(new BasicNameValuePair("bankCity",
            		mChargeInput.getBankCity()));
        }
        if (null != mChargeInput.getBankProvince()) {
            params.add(new BasicNameValuePair("bankProvince",
            		mChargeInput.getBankProvince()));
        }
        // The same amount is sent under two keys, chargeAmount and rechargeAmount, which are both
        // present or both absent.
        if (null != mChargeInput.getChargeAmount()) {
            params.add(new BasicNameValuePair("chargeAmount",
            		mChargeInput.getChargeAmount()));
            params.add(new BasicNameValuePair("rechargeAmount",
            		mChargeInput.getChargeAmount()));
        }
        if (null != mChargeInput.getProvinceCode()) {
            params.add(new BasicNameValuePair("provinceCode",
            		mChargeInput.getProvinceCode()));
        }
        if (null != mChargeInput.getCityCode()) {
            params.add(new BasicNameValuePair("cityCode",
            		mChargeInput.getCityCode()));
        }
        // The pay password is likewise sent under three keys, payPwd, payPassword and
        // paymentPassword, all with the same value.
        if (null != mChargeInput.getPayPwd()) {
            params.add(new BasicNameValuePair("payPwd",
            		mChargeInput.getPayPwd()));
            params.add(new BasicNameValuePair("payPassword",
            		mChargeInput.getPayPwd()));
            params.add(new BasicNameValuePair("paymentPassword",
            		mChargeInput.getPayPwd()));
        }
        if (null != mChargeInput.getBankCode()) {
            params.add(new BasicNameValuePair("bankCode",
            		mChargeInput.getBankCode()));
        }
        if (null != mChargeInput.getBankName()) {
            params.add(new BasicNameValuePair("bankName",
            		mChargeInput.getBankName()));
        }
        if (null != mChargeInput.getCardNo()) {
            params.add(new BasicNameValuePair("cardNo",
            		mChargeInput.getCardNo()));
        }
        if (null != mChargeInput.getRealName()) {
            params.add(new BasicNameValuePair("realName",
            		mChargeInput.getRealName()));
        }
        if (null != mChargeInput.getIdNo()) {
            params.add(new BasicNameValuePair("idNo",
            		mChargeInput.getIdNo()));
        }
        if (null != mChargeInput.getPhoneNo()) {
            params.add(new BasicNameValuePair("phoneNo",
            		mChargeInput.getPhoneNo()));
        }
        if (null != mChargeInput.getPhoneVerify()) {
            params.add(new BasicNameValuePair("phoneVerify",
            		mChargeInput.getPhoneVerify()));
        }
        if (null != mChargeInput.getMerOrderId()) {
            params.add(new BasicNameValuePair("merOrderId",
            		mChargeInput.getMerOrderId()));
        }
        if (null != mChargeInput.getAuthTypeEnumValue()) {
            params.add(new BasicNameValuePair("authTypeEnumValue",
            		mChargeInput.getAuthTypeEnumValue()));
        }
        if (null != mChargeInput.getCustId()) {
            params.add(new BasicNameValuePair("custId",
            		mChargeInput.getCustId()));
        }
        if (null != mChargeInput.getPhoneToken()) {
            params.add(new BasicNameValuePair("phoneToken",
            		mChargeInput.getPhoneToken()));
        }
    }

	@Override
	public boolean isSupportFakeData() {
		return false;
	}

	@Override
	public RechargeResponse createResponseMessage(String result) {
		// tag comes from the constructor and is set on the response before it parses anything.
		return new RechargeResponse(result,tag);
	}

	@Override
	public String getRequestUrl() {
		// Example: new RechargeRequest(input, true, t) posts to /payment/verifyAndRecharge, and
		// with false it posts to /payment/recharge.
		return isNeedBind?AppConfig.getSerVerIp()
                + "/payment/verifyAndRecharge":AppConfig.getSerVerIp()
                + "/payment/recharge";
	}
}
