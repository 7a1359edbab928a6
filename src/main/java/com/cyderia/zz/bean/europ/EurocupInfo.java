package com.cyderia.zz.bean.europ;

import com.cyderia.zz.bean.productList.BaseBean;

/**
 * 欧洲杯竞猜记录。
 * fastjson maps each element of EurocupInfoList (/common/getActivityEurocupInfo) onto the setters.
 * loanId is an int because EuropDetailActivity reads it with getIntExtra.
 */
public class EurocupInfo extends BaseBean {

	private static final long serialVersionUID = 1L;

	/** 标的ID */
	private int loanId;
	/** 标题 */
	private String title;
	/** 进球数 */
	private String goals;
	/** 结束时间 */
	private String endTime;

	public int getLoanId() {
		return loanId;
	}

	public void setLoanId(int loanId) {
		this.loanId = loanId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getGoals() {
		return goals;
	}

	public void setGoals(String goals) {
		this.goals = goals;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
