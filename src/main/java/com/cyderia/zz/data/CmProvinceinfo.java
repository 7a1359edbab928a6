/*
 * A serializable province entry with an id, a trimmed code, a trimmed name and a selected flag.
 */
package com.cyderia.zz.data;

import java.io.Serializable;

public class CmProvinceinfo implements Serializable{

    private static final long serialVersionUID = -5951048091283383588L;
	private Integer id;

    private String pifCode;

    private String pifName;
    
    /**
     * No constructor sets this, so it starts false.
     */
    private boolean isSelected;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPifCode() {
        return pifCode;
    }

    public void setPifCode(String pifCode) {
        // Surrounding whitespace is trimmed and null stays null. For example, " 11 " is stored as
        // "11".
        this.pifCode = pifCode == null ? null : pifCode.trim();
    }

    public String getPifName() {
        return pifName;
    }

    public void setPifName(String pifName) {
        // The name is trimmed in the same way as the code.
        this.pifName = pifName == null ? null : pifName.trim();
    }

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
