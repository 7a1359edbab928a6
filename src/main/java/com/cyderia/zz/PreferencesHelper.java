/*
 * Wraps one private SharedPreferences file for string values; reads go straight to it, and every
 * write is committed synchronously.
 */
package com.cyderia.zz;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class PreferencesHelper {

	Context context;
	SharedPreferences sp;

	/**
	 * Created in the constructor and reused by remove and clear; setValue replaces it with a fresh
	 * editor before each write.
	 */
	SharedPreferences.Editor editor;

	/**
	 * @param fileName
	 *            数据文件名
	 */
	public PreferencesHelper(Context c, String fileName) {
		context = c;
		sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		editor = sp.edit();
	}

	public void setValue(String key, String value) {
		editor = sp.edit();
		editor.putString(key, value);
		// commit writes on the calling thread and returns whether it succeeded; that result is
		// dropped here.
		editor.commit();
	}

	public String getValue(String key) {
		// Returns null when the key is absent, and throws ClassCastException if the key holds a
		// non-string value.
		return sp.getString(key, null);
	}

	public int getSize() {
		// The size counts every key, including keys that hold non-string values.
		return sp.getAll() == null ? 0 : sp.getAll().size();
	}

	public String getValue(String key, String defaultValue) {
		return sp.getString(key, defaultValue);
	}

	public void remove(String name) {
		editor.remove(name);
		editor.commit();
	}

	public Map<String, ?> getAll() {
		return sp.getAll();
	}

	/**
	 * 清空
	 */
	public void clear() {
		editor.clear();
		editor.commit();
	}

}
