/*
 * Wraps one private SharedPreferences file named at construction; every change is written
 * synchronously with commit.
 */
package com.cyderia.zz.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class PreferencesHelper {
	Context context;
	SharedPreferences sp;

	SharedPreferences.Editor editor;

	public PreferencesHelper(Context c,String name) {

		context=c;
		sp = context.getSharedPreferences(
				name, Context.MODE_PRIVATE);
		editor = sp.edit();
	}

	public void setValue(String key, String value) {

		// A fresh editor is taken for each write, and remove and clear reuse whichever editor was
		// stored last.
		editor = sp.edit();
		editor.putString(key, value);

		editor.commit();
	}

	public String getValue(String key) {
		return sp.getString(key, null);
	}
	public int getSize(){
	// Counts all stored keys, whatever their value type.
	return	sp.getAll()==null?0:sp.getAll().size();
	}
	public String getValue(String key,String s) {
		return sp.getString(key, s);
		
	}
	public void remove(String name ) {
		 editor.remove(name);
		 editor.commit();
	}
	public Map<String,?> getAll(){
	return sp.getAll();
	}
	public void clear(){
		 editor.clear();
		 editor.commit();
	}
	/**
	 * Clears the file, then stores each old value under keys 0, 1, 2 in the map's iteration order;
	 * every value must be a String, or the cast throws after the clear is already committed.
	 */
	public void renameId (){
		Map<String, ?> maps=sp.getAll();
	
		this.clear();
		Set<?> ss=maps.entrySet();
		int i=0;
		Iterator<?> it= ss.iterator();
		while(it.hasNext()){
			Entry<String,Object> mobject=(Entry<String,Object>) it.next();
			setValue(Integer.toString(i), (String) mobject.getValue());
			i++;
		}
	}
	
}
