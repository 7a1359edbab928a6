/*
 * Always writes the back-after-verified flag, which is false from the one-argument constructor,
 * under INTENT_KEY_OF_BACKPREACTIVityAFTERVERIFIED. The field and key are declared after the
 * method, which makes no difference at run time.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

/**验证手势密码*/
public class JumpToVerifyLockPatternMessage extends JumpMessage{

	public JumpToVerifyLockPatternMessage(Activity activity) {
		super(activity);
		this.mBackPreActivityAfterVerified = false;
	}
	
	public JumpToVerifyLockPatternMessage(Activity activity,boolean backPreActivityAfterVerified) {
		super(activity);
		this.mBackPreActivityAfterVerified = backPreActivityAfterVerified;
	}

	@Override
	protected void addIntentDatas(Intent intent) {
		intent.putExtra(INTENT_KEY_OF_BACKPREACTIVityAFTERVERIFIED, mBackPreActivityAfterVerified);
	}
	public static final String INTENT_KEY_OF_BACKPREACTIVityAFTERVERIFIED = "BackPreActivityAfterVerifiedIntentKey";
	private boolean mBackPreActivityAfterVerified = false;
}
