/*
 * Forwards each entry of a string map as an intent extra under the same key. A null map adds
 * nothing.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;
import java.util.Set;

public class JumpToAccountTiXianMessage extends JumpMessage {
	private Map<String,String> result;
	public JumpToAccountTiXianMessage(Activity activity
			,Map<String,String> result) {
		super(activity);
		this.result = result;
	}

	@Override
	protected void addIntentDatas(Intent intent) {
		if(result != null){
			Set<String> keys = result.keySet();
			// Each value is put as a String, so the receiver reads it with getStringExtra under
			// the same key.
			for(String key:keys){
				String value = result.get(key);
				intent.putExtra(key, value);
			}
		}
		
	}

}
