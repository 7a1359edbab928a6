/*
 * Holds the values of a charge query and carries them between Android components.
 * parseValueFromJson fills the fields from a server response. saveFieldIntoIntent or
 * saveFieldIntoBundle write all ten fields under the constant keys. The static
 * getInstanceFromIntent and getInstanceFromBundle factories read those keys back into a new
 * instance, so a save followed by a read reproduces the values.
 */
package com.cyderia.zz.data;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryCharge implements ISmartData {
	/**
	 * The writer methods and the reader factories share these constants, so a key used on one side
	 * must be used, with the same type, on the other side.
	 */
	private static final String INTENT_KEY_bankCode = "INTENT_KEY_bankCode";
	private static final String INTENT_KEY_bankName = "INTENT_KEY_bankName";
	private static final String INTENT_KEY_cach = "INTENT_KEY_cach";
	private static final String INTENT_KEY_cardNo = "INTENT_KEY_cardNo";
	private static final String INTENT_KEY_maxInterval = "INTENT_KEY_maxInterval";
	private static final String INTENT_KEY_maxIntervalShow = "INTENT_KEY_maxIntervalShow";
	private static final String INTENT_KEY_minInterval = "INTENT_KEY_minInterval";
	private static final String INTENT_KEY_minIntervalShow = "INTENT_KEY_minIntervalShow";
	private static final String INTENT_KEY_protocol = "INTENT_KEY_protocol";
	private static final String INTENT_KEY_phone = "INTENT_KEY_phone";
	
	private String cash = null;
	private String bankName = null;
	private String bankCode = null;
	private String cardNo = null;
	/**
	 * Kept as an int: only the value 1 counts as checked, so 0, 2 or -1 all read as unchecked.
	 */
	private int protocol = 0;
	private String minIntervalShow = null;
	private String maxIntervalShow = null;
	/**
	 * Both bounds stay 0 when the response or the extras lack them.
	 */
	private double minInterval = 0;
	private double maxInterval = 0;
	/**
	 * Unlike the other strings, which start null, phone starts empty; the factories overwrite it
	 * with whatever was written, or null.
	 */
	private String phone= "";//手机号

	// gets
	public String getPhone(){
		return phone;
	}
	public String getCash() {
		return cash;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankCode() {
		return bankCode;
	}

	public String getCardNo() {
		return cardNo;
	}

	/**
	 * True only for exactly 1; for example a response with "protocol": 2 gives false.
	 */
	public boolean checkedProtocol() {
		return protocol == 1;
	}

	/**
	 * No method here resets the flag; only a new parse or a rebuilt instance can change it back.
	 */
	public void checkProtocol() {
		protocol = 1;
	}

	public String getMinIntervalShow() {
		return minIntervalShow;
	}

	public String getMaxIntervalShow() {
		return maxIntervalShow;
	}

	public double getMinInterval() {
		return minInterval;
	}

	public double getMaxInterval() {
		return maxInterval;
	}

	@Override
	public void parseValueFromJson(JSONObject cdJSONObject)
			throws JSONException {// 解析服务器返回
		// A null object leaves every field unchanged. Each key is copied only when present, so a
		// second parse keeps the earlier values for keys the new response lacks.
		if (null != cdJSONObject) {
			if (cdJSONObject.has("cash")) {
				cash = cdJSONObject.getString("cash");
			}

			if (cdJSONObject.has("bankName")) {
				bankName = cdJSONObject.getString("bankName");
			}

			if (cdJSONObject.has("bankCode")) {
				bankCode = cdJSONObject.getString("bankCode");
			}

			if (cdJSONObject.has("cardNo")) {
				cardNo = cdJSONObject.getString("cardNo");
			}

			// getInt, like getDouble below, throws JSONException for a non-numeric value, which
			// ends the parse with the fields above already assigned.
			if (cdJSONObject.has("protocol")) {
				protocol = cdJSONObject.getInt("protocol");
			}

			if (cdJSONObject.has("minIntervalShow")) {
				minIntervalShow = cdJSONObject.getString("minIntervalShow");
			}

			if (cdJSONObject.has("maxIntervalShow")) {
				maxIntervalShow = cdJSONObject.getString("maxIntervalShow");
			}

			if (cdJSONObject.has("minInterval")) {
				minInterval = cdJSONObject.getDouble("minInterval");
			}

			if (cdJSONObject.has("maxInterval")) {
				maxInterval = cdJSONObject.getDouble("maxInterval");
			}
			if(cdJSONObject.has("phone")){
				phone = cdJSONObject.getString("phone");
			}
		}
	}

	@Override
	public void saveFieldIntoIntent(Intent intent) {
		// putExtra picks its overload from the static type, so strings, doubles and the int go in
		// as those types. This must match the typed getters in getInstanceFromIntent, which return
		// their default on a missing key.
		intent.putExtra(INTENT_KEY_bankCode, bankCode);
		intent.putExtra(INTENT_KEY_bankName, bankName);
		intent.putExtra(INTENT_KEY_cach, cash);
		intent.putExtra(INTENT_KEY_cardNo, cardNo);
		intent.putExtra(INTENT_KEY_maxInterval, maxInterval);
		intent.putExtra(INTENT_KEY_maxIntervalShow, maxIntervalShow);
		intent.putExtra(INTENT_KEY_minInterval, minInterval);
		intent.putExtra(INTENT_KEY_minIntervalShow, minIntervalShow);
		intent.putExtra(INTENT_KEY_protocol, protocol);
		intent.putExtra(INTENT_KEY_phone, phone);
	}

	@Override
	public void saveFieldIntoBundle(Bundle bundle) {
		// Typed puts mirror the typed gets in getInstanceFromBundle; a mismatched type would read
		// back as the default.
		bundle.putString(INTENT_KEY_bankCode, bankCode);
		bundle.putString(INTENT_KEY_bankName, bankName);
		bundle.putString(INTENT_KEY_cach, cash);
		bundle.putString(INTENT_KEY_cardNo, cardNo);
		bundle.putDouble(INTENT_KEY_maxInterval, maxInterval);
		bundle.putString(INTENT_KEY_maxIntervalShow, maxIntervalShow);
		bundle.putDouble(INTENT_KEY_minInterval, minInterval);
		bundle.putString(INTENT_KEY_minIntervalShow, minIntervalShow);
		bundle.putInt(INTENT_KEY_protocol, protocol);
		bundle.putString(INTENT_KEY_phone, phone);
	}

	/**
	 * Builds a fresh instance. Absent string keys become null, including phone, and absent numbers
	 * become 0, so protocol then reads as unchecked.
	 */
	public static QueryCharge getInstanceFromIntent(Intent intent) {
		QueryCharge c = new QueryCharge();
		c.bankCode = intent.getStringExtra(INTENT_KEY_bankCode);
		c.bankName = intent.getStringExtra(INTENT_KEY_bankName);
		c.cardNo = intent.getStringExtra(INTENT_KEY_cardNo);
		c.cash = intent.getStringExtra(INTENT_KEY_cach);
		c.maxInterval = intent.getDoubleExtra(INTENT_KEY_maxInterval, 0);
		c.maxIntervalShow = intent.getStringExtra(INTENT_KEY_maxIntervalShow);
		c.minInterval = intent.getDoubleExtra(INTENT_KEY_minInterval, 0);
		c.minIntervalShow = intent.getStringExtra(INTENT_KEY_minIntervalShow);
		c.protocol = intent.getIntExtra(INTENT_KEY_protocol, 0);
		c.phone = intent.getStringExtra(INTENT_KEY_phone);
		return c;
	}

	/**
	 * Same mapping as getInstanceFromIntent, using the Bundle's typed getters with the same
	 * defaults.
	 */
	public static QueryCharge getInstanceFromBundle(Bundle bundle) {
		QueryCharge c = new QueryCharge();
		c.bankCode = bundle.getString(INTENT_KEY_bankCode);
		c.bankName = bundle.getString(INTENT_KEY_bankName);
		c.cardNo = bundle.getString(INTENT_KEY_cardNo);
		c.cash = bundle.getString(INTENT_KEY_cach);
		c.maxInterval = bundle.getDouble(INTENT_KEY_maxInterval, 0);
		c.maxIntervalShow = bundle.getString(INTENT_KEY_maxIntervalShow);
		c.minInterval = bundle.getDouble(INTENT_KEY_minInterval, 0);
		c.minIntervalShow = bundle.getString(INTENT_KEY_minIntervalShow);
		c.protocol = bundle.getInt(INTENT_KEY_protocol, 0);
		c.phone = bundle.getString(INTENT_KEY_phone);
		return c;
	}
}
