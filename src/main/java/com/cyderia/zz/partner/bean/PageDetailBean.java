/*
 * Serializable holder for the page settings PartnerModelImpl builds for flags 4, 6 and 7: a
 * background image URL and two booleans. Any key missing from the reply leaves its field null or
 * false, since only present keys are copied.
 */
package com.cyderia.zz.partner.bean;

import java.io.Serializable;

public class PageDetailBean implements Serializable {

	private String bgImageUrl;
	private boolean hasExecutingActivity;
	private boolean hasActivityImage;

	public void setHasExecutingActivity(boolean hasExecutingActivity) {
		this.hasExecutingActivity = hasExecutingActivity;
	}

	public void setHasActivityImage(boolean hasActivityImage) {
		this.hasActivityImage = hasActivityImage;
	}

	public String getBgImageUrl() {
		return bgImageUrl;
	}

	public boolean isHasExecutingActivity() {
		return hasExecutingActivity;
	}

	public boolean isHasActivityImage() {
		return hasActivityImage;
	}

	
	public void setBgImageUrl(String bgImageUrl) {
		this.bgImageUrl = bgImageUrl;
	}
}
