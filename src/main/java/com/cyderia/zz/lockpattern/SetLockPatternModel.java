package com.cyderia.zz.lockpattern;

/**
 * Holds the first drawing of a new pattern while the user draws it again to confirm.
 */
public class SetLockPatternModel {

	/** A stored pattern of 4 cells or more is never shorter than this. */
	private static final int MIN_LENGTH = 4;

	private String mLockPattern;

	public String getLockPattern() {
		return mLockPattern;
	}

	public void setLockPattern(String lockPattern) {
		mLockPattern = lockPattern;
	}

	/** True for null, which the activity passes for a drawing of fewer than 4 cells. */
	public boolean isTooShort(String lockPattern) {
		return lockPattern == null || lockPattern.length() < MIN_LENGTH;
	}

}
