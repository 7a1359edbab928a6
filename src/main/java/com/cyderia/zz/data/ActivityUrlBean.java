package com.cyderia.zz.data;

/**
 * 活动链接。
 * fastjson maps each element of ActivityUrlList (/common/getActivityUrlConfig) onto the setters.
 */
public class ActivityUrlBean {

	/** 活动名称，与标的的 promoName 相比 */
	private String activityName;
	/** 活动页面地址 */
	private String url;

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
