/*
 * Static helpers around one preferences key. The convert methods turn drawn cells into the digit
 * string, and set, verify and clear write, compare or remove it. isLockPatternSaved reads the same
 * key through the application's preferences lookup and backs StateManager.isLockPathSetted.
 */
package com.cyderia.zz.state;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyderia.zz.MszzApplication;
import com.cyderia.zz.lockpattern.LockPatternView;

import java.util.List;

/**
 * 手势密码的保存、校验和清除。手势按格子序号（行*3+列，0..8）依次连成字符串保存。
 */
public class LockPattern {
	private static final String KEY_OF_PATTERN = "LockPatternKey";
	private static final String PREFERENCES_LOCK_PATTERN = "PreferencesOfLockPattern";

	public static String convertCellsToString(List<LockPatternView.Cell> cells) {
		StringBuilder sb = new StringBuilder();
		// Each index is a single digit from 0 to 8, so plain concatenation is unambiguous. For
		// example, cells (0,0), (1,1), (2,2) give "048".
		for (int i : convertCellsToArrayIndexs(cells)) {
			sb.append(i);
		}
		return sb.toString();
	}

	public static int[] convertCellsToArrayIndexs(List<LockPatternView.Cell> cells) {
		// Null cells give an empty array, and so a zero-length string.
		if (cells == null) {
			return new int[0];
		}
		int[] indexs = new int[cells.size()];
		for (int i = 0; i < indexs.length; i++) {
			LockPatternView.Cell cell = cells.get(i);
			indexs[i] = cell.getRow() * 3 + cell.getColumn();
		}
		return indexs;
	}

	public static boolean setLockPattern(Context context, String pattern) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_LOCK_PATTERN, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(KEY_OF_PATTERN, pattern);
		// commit blocks until the write finishes and returns whether it succeeded.
		return editor.commit();
	}

	public static boolean verifyLockPattern(Context context, String pattern) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_LOCK_PATTERN, Context.MODE_PRIVATE);
		String saved = sp.getString(KEY_OF_PATTERN, null);
		// A missing or zero-length saved value never verifies, so no drawing passes once the
		// pattern is cleared.
		return saved != null && saved.length() > 0 && saved.equals(pattern);
	}

	public static boolean clearLockPattern(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFERENCES_LOCK_PATTERN, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(KEY_OF_PATTERN);
		return editor.commit();
	}

	/**
	 * 是否保存了手势密码，供 StateManager 使用
	 */
	static boolean isLockPatternSaved() {
		SharedPreferences sp = MszzApplication.getSp(PREFERENCES_LOCK_PATTERN);
		// Without preferences this reports no pattern, so AppState never locks.
		if (sp == null) {
			return false;
		}
		String saved = sp.getString(KEY_OF_PATTERN, null);
		return saved != null && saved.length() > 0;
	}
}
