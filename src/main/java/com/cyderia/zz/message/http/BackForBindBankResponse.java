/*
 * Reads twelve string fields out of the payload object and exposes each through a getter. The
 * fields cover the card holder, ID, card, bank, branch, province and city.
 */
package com.cyderia.zz.message.http;

public class BackForBindBankResponse extends HttpResponseMessage {
	
	/**
	 * Every field stays null when the payload is absent or when parsing stops before reaching that
	 * field.
	 */
	private String realName = null;
	private String idNo = null;
	private String isArea  =null;
	private String cardNo  =null;
	private String bankCode  =null;
	private String bankName  =null;
	private String accountBankId  =null;
	private String accountBankName  =null;
	private String bankProvince  =null;
	private String provinceCode  =null;
	private String bankCity  =null;
	private String cityCode  =null;
	
	/**
	 * 构造函数
	 * @param result
	 */
	public BackForBindBankResponse(String result,String tag) {
		super(result);
		mTag = tag;
		// Keys are read one after another with getString, which throws on a missing key. The catch
		// keeps fields already read and leaves later ones null: for example, with no "bankName"
		// key, realName through bankCode are set but bankName onward stay null.
		try {
			if(cdJSONObject != null){
				realName 	= cdJSONObject.getString("realName");
				idNo 		= cdJSONObject.getString("idNo");
				isArea 		= cdJSONObject.getString("isArea");
				cardNo 		= cdJSONObject.getString("cardNo");
				bankCode 	= cdJSONObject.getString("bankCode");
				bankName 	= cdJSONObject.getString("bankName");
				accountBankId 		= cdJSONObject.getString("accountBankId");
				accountBankName 	= cdJSONObject.getString("accountBankName");
				bankProvince 		= cdJSONObject.getString("bankProvince");
				provinceCode 		= cdJSONObject.getString("provinceCode");
				bankCity 			= cdJSONObject.getString("bankCity");
				cityCode 			= cdJSONObject.getString("cityCode");
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * This response builds no extra message of its own.
	 */
	@Override
	protected void buildSpecMessage() {
	}
	public String getRealName() {
		return realName;
	}

	public String getIdNo() {
		return idNo;
	}

	public String getIsArea() {
		return isArea;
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

	public String getAccountBankId() {
		return accountBankId;
	}

	public String getAccountBankName() {
		return accountBankName;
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

	public String getCityCode() {
		return cityCode;
	}
	
}
