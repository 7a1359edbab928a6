/*
 * Serializable holder for the isOpen value of a flag 5 reply, false until set.
 */
package com.cyderia.zz.partner.bean;

import java.io.Serializable;

public class PartnerSwitchBean implements Serializable {
	private boolean isOpne;

	public boolean isOpne() {
		return isOpne;
	}

	public void setIsOpne(boolean isOpne) {
		this.isOpne = isOpne;
	}


}
