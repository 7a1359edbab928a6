/*
 * Loads or creates the device id on first use and caches it in a static field. The method is
 * synchronized so that concurrent first calls produce a single id.
 */
package com.cyderia.zz.state;

import android.content.SharedPreferences;

import com.cyderia.zz.MszzApplication;

import java.util.UUID;

/**
 * 设备唯一标识：首次使用时生成 UUID 并保存，之后一直使用同一个值。
 */
public class DeviceInfo {
	private static final String PREFERENCES_DEVICE = "PreferencesOfDevice";
	private static final String KEY_OF_UNIQUE_ID = "UniqueIdKey";

	private static String mUniqueId = null;

	public static synchronized String getUniqueId() {
		if (mUniqueId == null) {
			SharedPreferences sp = MszzApplication.getSp(PREFERENCES_DEVICE);
			String id = sp == null ? null : sp.getString(KEY_OF_UNIQUE_ID, null);
			if (id == null) {
				id = UUID.randomUUID().toString();
				// Without preferences the id lives only in memory, so a new one is made after each
				// restart.
				if (sp != null) {
					sp.edit().putString(KEY_OF_UNIQUE_ID, id).commit();
				}
			}
			mUniqueId = id;
		}
		return mUniqueId;
	}
}
