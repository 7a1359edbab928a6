/*
 * Its only extra is the disable-back flag; the int constructor forwards a request code to
 * JumpMessage instead.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

/**登录*/
public class JumpToLoginMessage extends JumpMessage{

	public static final String KEY_DISABLE_BACK = "KEY_DISABLE_BACK";
	
	private boolean mDisableBack = false;
	
	public JumpToLoginMessage(Activity activity) {
		super(activity);
	}
	
	public JumpToLoginMessage(Activity activity,int requestCode) {
		super(activity, requestCode);
	}
	
	public JumpToLoginMessage(Activity activity,boolean disablebackkey) {
		super(activity);
		mDisableBack = disablebackkey;
	}

	@Override
	protected void addIntentDatas(Intent intent) {
		// The flag is put only when true, so a reader that defaults to false gets the same value
		// either way.
		if (mDisableBack) {
			intent.putExtra(KEY_DISABLE_BACK, mDisableBack);
		}
	}

}
