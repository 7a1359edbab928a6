/*
 * Tab C variant: after the base class writes clear-top and force-load, addIntentDatas puts
 * KEY_INDEX as INDEX_C, which is 2.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

public class JumpToMainTabCMessage extends JumpToMainTabMessage{

	public JumpToMainTabCMessage(Activity activity,
			boolean foreceLoadData, boolean clearTop) {
		super(activity, foreceLoadData, clearTop);
	}

	@Override
	protected void addIntentDatas(Intent intent) {
		super.addIntentDatas(intent);
		intent.putExtra(KEY_INDEX, INDEX_C);
	}

}
