/*
 * An AutoCompleteTextView that remembers entered strings. setResource loads a JSON string array,
 * stored under a given key in the "SAVE_ACOUNT" preferences, and offers it as drop-down
 * suggestions. saveData adds an entry and writes the whole array back. setResource must run before
 * saveData, because only setResource creates the preferences helper and sets the key.
 */
package com.cyderia.zz.ui.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.alibaba.fastjson.JSON;
import com.cyderia.zz.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动输入输入框,包含自动保存和选择功能
 */
public class AutoInputEditText extends AutoCompleteTextView {
	private PreferencesHelper helper;
	private List<String> list; // 用来保存存有之前登录过名字的list
	private String dataName;// 用来存储保存的数据

	public AutoInputEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A threshold of 1 opens the suggestion list after the first typed character.
		this.setThreshold(1);
	}

	/**
	 * 设置保存数据的名称
	 * 
	 * @param value 数据名称
	 */
	public void setResource(String value) {
		dataName = value;
		try {
			helper = new PreferencesHelper(getContext(), "SAVE_ACOUNT");
			String text = helper.getValue(dataName);
			list = JSON.parseArray(text, String.class);
			// A missing stored value can parse to null, and the empty list keeps both the adapter
			// and saveData working.
			if (list == null) {
				list = new ArrayList<String>();
			}

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					getContext(), android.R.layout.simple_dropdown_item_1line,
					list);
			this.setAdapter(adapter);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	/**
	 * 保存数据
	 * @param text 要保存的内容
	 */
	public void saveData( String text){
		if (list == null) {
			list = new ArrayList<String>();
		}

		// Duplicates are skipped, so saving the same text again writes back an unchanged array.
		if (!list.contains(text)) {
			list.add(text);

		}
		helper.setValue(dataName, JSON.toJSONString(list));
	}
}
