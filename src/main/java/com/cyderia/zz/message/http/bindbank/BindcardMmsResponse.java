/*
 * Reads the verification-code reply into fields. After the super constructor sets cdJSONObject,
 * the values under phoneToken, merOrderId and custId are stored, and these are the same names that
 * BindBankRequest posts. parseCdJSon is empty, so result stays null and authTypeEnumValue changes
 * only through its setter.
 */
package com.cyderia.zz.message.http.bindbank;

import com.cyderia.zz.message.http.HttpResponseMessage;

import java.util.Map;

import org.json.JSONException;

public class BindcardMmsResponse extends HttpResponseMessage {
	/**
	 * Never filled by this class, so getResult returns null.
	 */
	private Map<String, String> result = null;
	/**
	 * Holds the phoneToken value; stays null if that key is absent or the reply had no
	 * cdJSONObject.
	 */
	private  String phoneToke;
	private String authTypeEnumValue;

	public BindcardMmsResponse(String httpResult) {
		super(httpResult);
		if(cdJSONObject != null){
			// Each field is read on its own, so a missing field leaves only that field unset.
			try {
				this.setPhoneToke(cdJSONObject.getString("phoneToken"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				this.setMerOrderId(cdJSONObject.getString("merOrderId"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				this.setCustId(cdJSONObject.getString("custId"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Runs after the three fields are read; its body here is empty.
			parseCdJSon();
		}
	}

	/**
	 * 解析接口返回的数据
	 */
	protected void parseCdJSon() {

	}

	public Map<String,String> getResult() {
		return result;
	}



	@Override
	protected void buildSpecMessage() {

	}
	/**
	 * Set from the merOrderId key; null when the key is missing or the reply had no cdJSONObject.
	 */
	private String merOrderId;
    private String custId;

	public String getPhoneToke() {
		return phoneToke;
	}

	public void setPhoneToke(String phoneToke) {
		this.phoneToke = phoneToke;
	}

	public String getAuthTypeEnumValue() {
		return authTypeEnumValue;
	}

	public void setAuthTypeEnumValue(String authTypeEnumValue) {
		this.authTypeEnumValue = authTypeEnumValue;
	}

	public String getMerOrderId() {
		return merOrderId;
	}

	public void setMerOrderId(String merOrderId) {
		this.merOrderId = merOrderId;
	}

	public String getCustId() {
		return custId;
	}

	public void setCustId(String custId) {
		this.custId = custId;
	}
}
