/*
 * Carries the outcome of one draw. parseValueFromJson copies seven server fields, mostly kept as
 * text, and the Intent and Bundle methods move them between Android components under private keys
 * equal to the JSON names. The save methods and the static getInstanceFrom factories must use the
 * same key constants and the same types. countNum is the only int, written with putInt or an int
 * extra and read back the same way.
 */
package com.cyderia.zz.data;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

// 抽奖
public class Prize implements ISmartData{

	/**
	 * Amounts and rates stay as the server's strings, so no number formatting or rounding happens
	 * here; only countNum is parsed as an int.
	 */
	public String lotteryResult = "";
	public int countNum = 0;
	public String corrAmount = "";
	public String origInterestRate = "";
	public String prizeInterestRate = "";
	public String resultInterestRate = "";
	public String prizeInterestAmount = "";
	
	private static final String INTENT_KEY_lotteryResult = "lotteryResult";
	private static final String INTENT_KEY_countNum = "countNum";
	private static final String INTENT_KEY_corrAmount = "corrAmount";
	private static final String INTENT_KEY_origInterestRate = "origInterestRate";
	private static final String INTENT_KEY_prizeInterestRate = "prizeInterestRate";
	private static final String INTENT_KEY_resultInterestRate = "resultInterestRate";
	private static final String INTENT_KEY_prizeInterestAmount = "prizeInterestAmount";


	/**
	 * Only keys present in jsonObj are copied, so absent ones keep their "" or 0 defaults; a
	 * countNum that cannot be read as an int throws JSONException after the fields before it were
	 * already set.
	 */
	@Override
	public void parseValueFromJson(JSONObject jsonObj) throws JSONException {
		if(jsonObj != null) {
			if(jsonObj.has("lotteryResult")) {
				this.lotteryResult = jsonObj.getString("lotteryResult");
			}
			if(jsonObj.has("countNum")) {
				this.countNum = jsonObj.getInt("countNum");
			}
			if(jsonObj.has("corrAmount")) {
				this.corrAmount = jsonObj.getString("corrAmount");
			}
			if(jsonObj.has("origInterestRate")) {
				this.origInterestRate = jsonObj.getString("origInterestRate");
			}
			if(jsonObj.has("prizeInterestRate")) {
				this.prizeInterestRate = jsonObj.getString("prizeInterestRate");
			}
			if(jsonObj.has("resultInterestRate")) {
				this.resultInterestRate = jsonObj.getString("resultInterestRate");
			}
			if(jsonObj.has("prizeInterestAmount")) {
				this.prizeInterestAmount = jsonObj.getString("prizeInterestAmount");
			}
		}
	}

	@Override
	public void saveFieldIntoIntent(Intent intent) {
		intent.putExtra(INTENT_KEY_lotteryResult, this.lotteryResult);
		// countNum goes in as an int extra, which getIntExtra in getInstanceFromIntent reads back;
		// storing it under another type would make that read return the default 0.
		intent.putExtra(INTENT_KEY_countNum, this.countNum);
		intent.putExtra(INTENT_KEY_corrAmount, this.corrAmount);
		intent.putExtra(INTENT_KEY_origInterestRate, this.origInterestRate);
		intent.putExtra(INTENT_KEY_prizeInterestRate, this.prizeInterestRate);
		intent.putExtra(INTENT_KEY_resultInterestRate, this.resultInterestRate);
		intent.putExtra(INTENT_KEY_prizeInterestAmount, this.prizeInterestAmount);
	}
	
	@Override
	public void saveFieldIntoBundle(Bundle bundle) {
		bundle.putString(INTENT_KEY_lotteryResult, this.lotteryResult);
		bundle.putInt(INTENT_KEY_countNum, this.countNum);
		bundle.putString(INTENT_KEY_corrAmount, this.corrAmount);
		bundle.putString(INTENT_KEY_origInterestRate, this.origInterestRate);
		bundle.putString(INTENT_KEY_prizeInterestRate, this.prizeInterestRate);
		bundle.putString(INTENT_KEY_resultInterestRate, this.resultInterestRate);
		bundle.putString(INTENT_KEY_prizeInterestAmount, this.prizeInterestAmount);
	}

	public static Prize getInstanceFromIntent(Intent intent) {
		Prize prize = new Prize();
		// A missing string extra comes back as null, replacing the "" default, so readers of these
		// fields must handle null.
		prize.lotteryResult = intent.getStringExtra(INTENT_KEY_lotteryResult);
		prize.countNum = intent.getIntExtra(INTENT_KEY_countNum, 0);
		prize.corrAmount = intent.getStringExtra(INTENT_KEY_corrAmount);
		prize.origInterestRate = intent.getStringExtra(INTENT_KEY_origInterestRate);
		prize.prizeInterestRate = intent.getStringExtra(INTENT_KEY_prizeInterestRate);
		prize.resultInterestRate = intent.getStringExtra(INTENT_KEY_resultInterestRate);
		prize.prizeInterestAmount = intent.getStringExtra(INTENT_KEY_prizeInterestAmount);
		return prize;
	}
	
	public static Prize getInstanceFromBundle(Bundle bundle) {
		Prize prize = new Prize();
		// Bundle.getString gives null and getInt gives 0 for missing keys, matching the Intent
		// reader except that absent strings are null here too.
		prize.lotteryResult = bundle.getString(INTENT_KEY_lotteryResult);
		prize.countNum = bundle.getInt(INTENT_KEY_countNum);
		prize.corrAmount = bundle.getString(INTENT_KEY_corrAmount);
		prize.origInterestRate = bundle.getString(INTENT_KEY_origInterestRate);
		prize.prizeInterestRate = bundle.getString(INTENT_KEY_prizeInterestRate);
		prize.resultInterestRate = bundle.getString(INTENT_KEY_resultInterestRate);
		prize.prizeInterestAmount = bundle.getString(INTENT_KEY_prizeInterestAmount);
		return prize;
	}
	
	
}
