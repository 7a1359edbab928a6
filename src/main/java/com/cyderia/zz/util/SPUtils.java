/*
 * Stores and reads single values in a private SharedPreferences file. The typed accessor is chosen
 * from the runtime class of the value when writing and of the default when reading, and the forms
 * without a file name use share_data.
 */
package com.cyderia.zz.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写。值按类型保存（String、Integer、Boolean、Float、Long，其余转成 String），
 * 读取时按默认值的类型取出。
 */
public class SPUtils {
	/** 默认文件名 */
	public static final String FILE_NAME = "share_data";

	public static void put(Context context, String key, Object object) {
		put(context, FILE_NAME, key, object);
	}

	public static Object get(Context context, String key, Object defaultObject) {
		return get(context, FILE_NAME, key, defaultObject);
	}

	public static void put(Context context, String fileName, String key, Object object) {
		SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
		if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			// Other types are stored through toString: a Double 1.5 is saved as "1.5" and can be
			// read back only as a String.
			editor.putString(key, object == null ? null : object.toString());
		}
		// commit writes synchronously before it returns.
		editor.commit();
	}

	public static Object get(Context context, String fileName, String key, Object defaultObject) {
		SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// The default's type must match how the key was saved; reading a key saved as an int with
		// a String default throws ClassCastException.
		if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		} else {
			return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
		}
	}
}
