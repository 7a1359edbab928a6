package com.cyderia.zz.bean;

/**
 * 版本更新信息。
 * fastjson maps the cd object of /appVersion/getAppVersion onto the setters.
 */
public class UpdateBean {

	/** 更新说明 */
	private String remark;
	/** 最新版本号 */
	private String appVersion;
	/** 安装包地址 */
	private String appPath;
	/** 更新类型，2 表示无需更新 */
	private String isUpdate;

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getAppPath() {
		return appPath;
	}

	public void setAppPath(String appPath) {
		this.appPath = appPath;
	}

	public String getIsUpdate() {
		return isUpdate;
	}

	public void setIsUpdate(String isUpdate) {
		this.isUpdate = isUpdate;
	}
}
