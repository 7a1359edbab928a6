/*
 * Opens a flow detail screen, passing the flow id as a long extra.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

public class JumpToFlowDetailMessage extends JumpMessage {
	/**
	 * Key the receiving screen must use with getLongExtra to read the id.
	 */
	public static final String INTNET_KEY_OF_FLOW_ID = "FlowIdIntentKey";

	public JumpToFlowDetailMessage(Activity jumpFromActivity, long id) {
		super(jumpFromActivity);

		mId = id;
	}

	@Override
	protected void addIntentDatas(Intent intent) {
		intent.putExtra(INTNET_KEY_OF_FLOW_ID, mId);
	}

	private long mId = 0;
}
