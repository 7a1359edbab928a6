/*
 * Carries one lottery entry for a loan. parseValueFromJson fills the fields from a server object,
 * saveFieldIntoIntent and saveFieldIntoBundle write them under private key constants, and
 * getInstanceFromIntent and getInstanceFromBundle rebuild a new instance from those same keys.
 * Writers and readers share the constants, so renaming a key or changing a field's type on one
 * side alone loses that value on the round trip.
 */
package com.cyderia.zz.data;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Lottery implements ISmartData{
	
	/**
	 * Values for status; a field never set from JSON stays at STATUS_WEIJIESHU, and the Intent and
	 * Bundle readers also fall back to 0, the same constant.
	 */
	public static final int STATUS_WEIJIESHU = 0;
	public static final int STATUS_YIJIESHU = 1;
	public static final int STATUS_LIUBIAO = 2;

	public long loanId = 0;
	public String loanTitle = "";
	public int lotteryCount = 0;
	public int lotteryUse = 0;
	public String endTime = "";
	public int status = STATUS_WEIJIESHU;
	
	
	private static final String INTENT_KEY_OF_LOANID = "INTENT_KEY_OF_LOANID";
	private static final String INTENT_KEY_OF_LOANTITLE = "INTENT_KEY_OF_LOANTITLE";
	private static final String INTENT_KEY_OF_LOTTERYCOUNT = "INTENT_KEY_OF_LOTTERYCOUNT";
	private static final String INTENT_KEY_OF_LOTTERYUSE = "INTENT_KEY_OF_LOTTERYUSE";
	private static final String INTENT_KEY_OF_ENDTIME = "INTENT_KEY_OF_ENDTIME";
	private static final String INTENT_KEY_OF_status = "INTENT_KEY_OF_status";
	

	/**
	 * Only keys present in jsonObj overwrite a field, so missing keys keep earlier values. A
	 * present key whose value cannot be read as the requested type throws JSONException, and
	 * fields assigned before it stay changed. The JSON key "title" feeds loanTitle.
	 */
	@Override
	public void parseValueFromJson(JSONObject jsonObj) throws JSONException {
		if(jsonObj != null) {
			if(jsonObj.has("loanId")) {
				this.loanId = jsonObj.getLong("loanId");
			}
			if(jsonObj.has("title")) {
				this.loanTitle = jsonObj.getString("title");
			}
			if(jsonObj.has("lotteryCount")) {
				this.lotteryCount = jsonObj.getInt("lotteryCount");
			}
			if(jsonObj.has("lotteryUse")) {
				this.lotteryUse = jsonObj.getInt("lotteryUse");
			}
			if(jsonObj.has("endTime")) {
				this.endTime = jsonObj.getString("endTime");
			}
			if(jsonObj.has("status")) {
				this.status = jsonObj.getInt("status");
			}
		}
	}

	@Override
	public void saveFieldIntoIntent(Intent intent) {
		intent.putExtra(INTENT_KEY_OF_LOANID, this.loanId);
		intent.putExtra(INTENT_KEY_OF_LOANTITLE, this.loanTitle);
		intent.putExtra(INTENT_KEY_OF_LOTTERYCOUNT, this.lotteryCount);
		intent.putExtra(INTENT_KEY_OF_LOTTERYUSE, this.lotteryUse);
		intent.putExtra(INTENT_KEY_OF_ENDTIME, this.endTime);
		intent.putExtra(INTENT_KEY_OF_status, this.status);
	}
	
	@Override
	public void saveFieldIntoBundle(Bundle bundle) {
		bundle.putLong(INTENT_KEY_OF_LOANID, this.loanId);
		bundle.putString(INTENT_KEY_OF_LOANTITLE, this.loanTitle);
		bundle.putInt(INTENT_KEY_OF_LOTTERYCOUNT, this.lotteryCount);
		bundle.putInt(INTENT_KEY_OF_LOTTERYUSE, this.lotteryUse);
		bundle.putString(INTENT_KEY_OF_ENDTIME, this.endTime);
		bundle.putInt(INTENT_KEY_OF_status, this.status);
	}

	public static Lottery getInstanceFromIntent(Intent intent) {
		Lottery lottery = new Lottery();
		lottery.loanId = intent.getLongExtra(INTENT_KEY_OF_LOANID, 0);
		// getStringExtra returns null for a missing key, so a title or endTime absent from the
		// Intent becomes null rather than the "" default.
		lottery.loanTitle = intent.getStringExtra(INTENT_KEY_OF_LOANTITLE);
		lottery.lotteryCount = intent.getIntExtra(INTENT_KEY_OF_LOTTERYCOUNT, 0);
		lottery.lotteryUse = intent.getIntExtra(INTENT_KEY_OF_LOTTERYUSE, 0);
		lottery.endTime = intent.getStringExtra(INTENT_KEY_OF_ENDTIME);
		lottery.status = intent.getIntExtra(INTENT_KEY_OF_status, 0);
		return lottery;
	}
	
	public static Lottery getInstanceFromBundle(Bundle bundle) {
		Lottery lottery = new Lottery();
		// Bundle getters give 0 for numbers and null for strings when a key is missing.
		lottery.loanId = bundle.getLong(INTENT_KEY_OF_LOANID);
		lottery.loanTitle = bundle.getString(INTENT_KEY_OF_LOANTITLE);
		lottery.lotteryCount = bundle.getInt(INTENT_KEY_OF_LOTTERYCOUNT);
		lottery.lotteryUse = bundle.getInt(INTENT_KEY_OF_LOTTERYUSE);
		lottery.endTime = bundle.getString(INTENT_KEY_OF_ENDTIME);
		lottery.status = bundle.getInt(INTENT_KEY_OF_status);
		return lottery;
	}
	
	
}
