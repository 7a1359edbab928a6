package com.cyderia.zz.data;

import java.io.Serializable;

/**
 * 城市。
 * Filled by hand from the cd array of /area/getCityinfoByPcode (citCode, citName). Serializable,
 * like CmProvinceinfo, because ZhuanRangBindCardResBean holds it.
 */
public class CmCityinfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 城市代码 */
	private String citCode;
	/** 城市名称 */
	private String citName;
	/** 列表中是否选中 */
	private boolean selected;

	public String getCitCode() {
		return citCode;
	}

	public void setCitCode(String citCode) {
		this.citCode = citCode;
	}

	public String getCitName() {
		return citName;
	}

	public void setCitName(String citName) {
		this.citName = citName;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
