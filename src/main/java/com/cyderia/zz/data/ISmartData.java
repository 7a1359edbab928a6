package com.cyderia.zz.data;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contract for data objects that are filled from JSON and copied into a Bundle or an Intent to
 * pass between components.
 */
public interface ISmartData {

	/**
	 * Save fields from POJO to Bundle.
	 * 
	 * @param bundle
	 */
	public abstract void saveFieldIntoBundle(Bundle bundle);

	/**
	 * Save fields from POJO to Intent.
	 * 
	 * @param intent
	 */
	public abstract void saveFieldIntoIntent(Intent intent);

	/**
	 * Parse JSON and Save to POJO.
	 * 
	 * @throws JSONException
	 */
	public abstract void parseValueFromJson(JSONObject jsonObj)
			throws JSONException;
}
