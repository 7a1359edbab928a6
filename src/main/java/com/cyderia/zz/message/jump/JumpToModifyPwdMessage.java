/*
 * Passes an action, a verify code and an optional phone number into the intent. The first two
 * constructors overwrite the inherited request code with 0 after super, while the third forwards a
 * caller-chosen request code to JumpMessage.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

public class JumpToModifyPwdMessage extends JumpMessage {
	
	private String verifyCode = null;
	private String phone = null;
	private int action;
	public JumpToModifyPwdMessage(Activity activity,int action,String verifyCode){
		super(activity);
		this.action = action;
		this.verifyCode = verifyCode; 
		this.mRequestCode = 0;
	}
	
	public JumpToModifyPwdMessage(Activity activity,int action,String verifyCode,String phone){
		super(activity);
		this.action = action;
		this.verifyCode = verifyCode; 
		this.phone = phone;
		this.mRequestCode = 0;
	}
	
	public JumpToModifyPwdMessage(Activity activity,int action,String verifyCode,String phone,int requestCode){
		super(activity,requestCode);
		this.action = action;
		this.verifyCode = verifyCode; 
		this.phone = phone;
	}
	
	@Override
	protected void addIntentDatas(Intent intent) {
		intent.putExtra("action", action);
		intent.putExtra("verifyCode", verifyCode);
		// Phone is put only when non-null, while action and verifyCode are always put, even when
		// the code is null.
		if(phone != null){
			intent.putExtra("phone", phone);
		}
	}

}
