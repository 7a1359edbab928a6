package com.cyderia.zz.bean.superSell;

import java.io.Serializable;

/**
 * 高效赚详情。
 * fastjson maps cd.sm of /sm/detail/query onto the setters. Serializable: it travels as the
 * extra "data".
 */
public class DetailBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 高效赚ID，作为 smUuid 发送 */
	private String uuid;
	/** 总积分 */
	private String score;
	/** 总收入 */
	private String earnings;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getEarnings() {
		return earnings;
	}

	public void setEarnings(String earnings) {
		this.earnings = earnings;
	}
}
