/*
 * Opens an inner mail detail screen, passing the mail id as a String extra.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

public class JumpToInnerMailDetailMessage extends JumpMessage {

	public JumpToInnerMailDetailMessage(Activity jumpFromActivity, String id) {
		super(jumpFromActivity);
		
		this.id = id;
	}

	@Override
	protected void addIntentDatas(Intent intent) {
		// The key is a bare literal rather than a shared constant, so the receiver must read "id"
		// exactly.
		intent.putExtra("id", id);
	}
	
	private String id;

}
