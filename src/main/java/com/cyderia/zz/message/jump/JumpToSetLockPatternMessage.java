/*
 * Either forwards a request code to JumpMessage or records whether the flow came from
 * registration. It also defines the key KEY_RESULT and the codes RESULT_SET_OK (10) and
 * RESULT_RE_START (11) for other code to compare against.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

/**设置手势密码*/
public class JumpToSetLockPatternMessage extends JumpMessage{

	public static final String KEY_RESULT = "KeyResultOfSetLockPattern";
	
	public static final int RESULT_SET_OK = 10;
	
	public static final int RESULT_RE_START = 11;
	/**
	 * 是否从注册流程进入
	 */
	public boolean fromRegist = false;
	
	public static final String FROM_REGIST_KEY = "from_regist";
	
	public static final String ONLY_SET = "only_set";	
	
	public JumpToSetLockPatternMessage(Activity activity,int requestCode) {
		super(activity, requestCode);
	}
	
	
	public JumpToSetLockPatternMessage(Activity activity, boolean fromRegist) {
		super(activity);
		this.fromRegist = fromRegist;
	}


	@Override
	protected void addIntentDatas(Intent intent) {
		// The flag is put only when true, and the request-code constructor always leaves it false.
		if(fromRegist){
			intent.putExtra(FROM_REGIST_KEY, fromRegist);
		}
	}

}
