/*
 * Holds one account transaction record filled from a JSON object, with the amount and trade time
 * kept as strings. parseValueFromJson copies only the keys that are present, so absent keys keep
 * their defaults or earlier values. compareTo orders records by the SORT field of the record it is
 * called on: 0 compares absolute numeric amounts and 1 compares trade times parsed with dfs.
 * getNumericAmount turns the amount string into a double after removing the R.string.yuan unit
 * text.
 */
package com.cyderia.zz.data;

import android.text.TextUtils;

import com.cyderia.zz.MszzApplication;
import com.evveria.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountFlow implements Comparable<AccountFlow> {

	public long id = 0;// 交易流水id
	public int type = 0;// 流水类型
	/**
	 * Only the receiver's SORT is read in compareTo; the other record's SORT value is ignored.
	 */
	public int SORT = 0; // 0-按金额排序 1-按交易时间排序
	public String typeName = "";// 类型名称
	public String amount = "";// 交易金额.（对应json里的amount）
	public String tradeTime = "";// 交易时间
	public String tradeComment = "";
	
	/**
	 * Each record has its own formatter, and compareTo uses the receiver's formatter to parse both
	 * records' tradeTime values.
	 */
	SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getSORT() {
		return SORT;
	}

	public void setSORT(int sORT) {
		SORT = sORT;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

	public String getTradeComment() {
		return tradeComment;
	}

	public void setTradeComment(String tradeComment) {
		this.tradeComment = tradeComment;
	}

	public SimpleDateFormat getDfs() {
		return dfs;
	}

	public void setDfs(SimpleDateFormat dfs) {
		this.dfs = dfs;
	}

	/**
	 * A null object does nothing. getLong and getInt throw JSONException when a present value
	 * cannot be converted, and fields set before that point keep their new values.
	 */
	public void parseValueFromJson(JSONObject jsonObj) throws JSONException {
		if (jsonObj != null) {
			if (jsonObj.has("id"))
				this.id = jsonObj.getLong("id");
			if (jsonObj.has("type"))
				this.type = jsonObj.getInt("type");
			if (jsonObj.has("typeName"))
				this.typeName = jsonObj.getString("typeName");
			if (jsonObj.has("amount"))
				this.amount = jsonObj.getString("amount");
			if (jsonObj.has("tradeTime"))
				this.tradeTime = jsonObj.getString("tradeTime");
			if (jsonObj.has("tradeComment"))
				this.tradeComment = jsonObj.getString("tradeComment");

		}
	}

	// 按SORT指定的方式排序：0-按金额绝对值，1-按交易时间
	@Override
	public int compareTo(AccountFlow another) {
		switch (SORT) {
		case 0:
			// Magnitudes are compared, so amounts of -50 and 50 count as equal. Amounts that
			// cannot be parsed count as 0.
			return Double.compare(Math.abs(this.getNumericAmount()), Math.abs(another
					.getNumericAmount()));
		case 1:
			try {
				// If either time fails to parse, the exception is swallowed and control falls
				// through to default, which returns 0.
				return Long.compare(dfs.parse(tradeTime).getTime(),
						dfs.parse(another.tradeTime).getTime());
			} catch (ParseException e) {
			}

		default:
			return 0;
		}

	}
	
	public double getNumericAmount() {
		double numericAmount = 0;
		// A null or empty amount gives 0.
		if (!TextUtils.isEmpty(this.amount)) {
			String tmp = this.amount;
			String unit = MszzApplication.getAppContext().getString(R.string.yuan);
			if (tmp.endsWith(unit)) {
				// replace removes every occurrence of the unit, not only the trailing one.
				tmp = tmp.replace(unit, "");
			}
			try {
				// Any parse failure leaves 0. For example, "1,000" throws NumberFormatException.
				numericAmount = Double.valueOf(tmp);
			} catch (Exception e) {
			}
		}
		return numericAmount;
	}
}
