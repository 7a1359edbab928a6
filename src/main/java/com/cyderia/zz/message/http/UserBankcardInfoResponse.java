/*
 * Holds the user's bound bank card, cardholder identity, bank region and protocol flags, read key
 * by key from cdJSONObject in the constructor and exposed through getters. Nothing is filled when
 * cd is absent.
 */
package com.cyderia.zz.message.http;

import java.io.Serializable;

/**
 * 查询用户绑定信息响应
 */
public class UserBankcardInfoResponse extends HttpResponseMessage implements Serializable {
	
	private String realName = null;
	private String bankName = null;
	private String bankCode = null;
	private String cardNo = null;
	private String idNo = null;
	private String maskCardNo = null;
	private String bankProvince = null;
	private String provinceCode = null;
	private String bankCity = null;
	private String cityCode = null;
	private boolean protocol = false;
	private String protocolTime = null;
	private boolean needVerified = false;
	private boolean completedArea = false;
	
	public UserBankcardInfoResponse(String responseResult) {
		super(responseResult);
		// Keys are read in a fixed order and each getter throws when its key is missing, so the
		// first absent key stops reading: if bankProvince is missing, realName through maskCardNo
		// are set while bankProvince onward keep null or false.
		try {
			if (cdJSONObject != null) {
				realName = cdJSONObject.getString("realName");
				bankName = cdJSONObject.getString("bankName");
				bankCode = cdJSONObject.getString("bankCode");
				cardNo = cdJSONObject.getString("cardNo");
				idNo = cdJSONObject.getString("idNo");
				maskCardNo = cdJSONObject.getString("maskCardNo");
				bankProvince = cdJSONObject.getString("bankProvince");
				provinceCode = cdJSONObject.getString("provinceCode");
				bankCity = cdJSONObject.getString("bankCity");
				cityCode = cdJSONObject.getString("cityCode");
				// protocol, needVerified and completedArea must be JSON booleans or strings the
				// parser accepts as booleans, otherwise reading stops here.
				protocol = cdJSONObject.getBoolean("protocol");
				protocolTime = cdJSONObject.getString("protocolTime");
				needVerified = cdJSONObject.getBoolean("needVerified");
				completedArea = cdJSONObject.getBoolean("completedArea");
			}
		} catch (Throwable t) {
			// Any Throwable is only printed, so a partly filled object still reaches the caller.
			t.printStackTrace();
		}
	}
			
	@Override
	protected void buildSpecMessage() {
		
	}  
	
	public String getRealName() {
		return realName;
	}
	
	public String getIdNo() {
		return idNo;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getBankCode() {
		return bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankProvince() {
		return bankProvince;
	}
	
	public String getProvinceCode() {
		return provinceCode;
	}

	public String getBankCity() {
		return bankCity;
	}

	public String getMaskCardNo() {
		return maskCardNo;
	}

	public boolean isProtocol() {
		return protocol;
	}

	public String getProtocolTime() {
		return protocolTime;
	}

	public boolean isNeedVerified() {
		return needVerified;
	}

	public boolean isCompletedArea() {
		return completedArea;
	}

	public String getCityCode() {
		return cityCode;
	}

}
