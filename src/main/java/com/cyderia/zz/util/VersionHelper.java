/*
 * Reads the app's versionName through the package manager and turns a null name, or any failure of
 * the lookup (which is logged), into an empty string.
 */
package com.cyderia.zz.util;

import android.content.Context;

public class VersionHelper {

	/**
	 * 当前版本名（versionName），取不到时返回空串
	 */
	public static String getVersion(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (Exception e) {
			LogUtil.e("VersionHelper", e);
			return "";
		}
	}
}
