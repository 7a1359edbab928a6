package com.cyderia.zz.bean.superSell;

import java.io.Serializable;

/**
 * 高效赚积分或收入记录。
 * fastjson maps each element of cd.list (/sm/score/query, /sm/wk/query) onto the setters.
 * dateCreated arrives as an object whose time holds the milliseconds, kept as text.
 */
public class JiFenBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 描述 */
	private String details;
	/** 积分 */
	private String scoreAmount;
	/** 收入 */
	private String earningsAmount;
	/** 创建时间 */
	private DateCreated dateCreated;

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String getScoreAmount() {
		return scoreAmount;
	}

	public void setScoreAmount(String scoreAmount) {
		this.scoreAmount = scoreAmount;
	}

	public String getEarningsAmount() {
		return earningsAmount;
	}

	public void setEarningsAmount(String earningsAmount) {
		this.earningsAmount = earningsAmount;
	}

	public DateCreated getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(DateCreated dateCreated) {
		this.dateCreated = dateCreated;
	}

	/**
	 * 创建时间，time 为毫秒数。
	 */
	public static class DateCreated implements Serializable {

		private static final long serialVersionUID = 1L;

		private String time;

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}
	}
}
