/*
 * Shared base for the four main-tab messages. It holds the force-load and clear-top flags and
 * writes them in addIntentDatas, and each subclass calls super first before adding its tab index.
 * getJumpMessage maps an index to the matching subclass.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

public abstract class JumpToMainTabMessage extends JumpMessage{
	
	/**
	 * The field initializers declared below run before this body, so they do not reset the
	 * assigned flags to false.
	 */
	protected JumpToMainTabMessage(Activity activity,boolean foreceLoadData, boolean clearTop) {
		super(activity);
		mForeceLoadData = foreceLoadData;
		mClearTop = clearTop;
	}
	
	protected boolean mForeceLoadData = false;

	protected boolean mClearTop = false;
	
	public static final int INDEX_A = 0;
	public static final int INDEX_B = 1;
	public static final int INDEX_C = 2;
	public static final int INDEX_D = 3;
	
	public static final String KEY_FORECE_LOAD_DATA = "KEY_FORECE_LOAD_DATA";
	public static final String KEY_INDEX = "KEY_INDEX";
			
	@Override
	protected void addIntentDatas(Intent intent) {
		if (mClearTop) {
			// setFlags replaces any flags already on the intent rather than adding clear-top to
			// them.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		intent.putExtra(KEY_FORECE_LOAD_DATA, mForeceLoadData);
	}
	
	/**
	 * @param index  0表示A  1表示B  2表示C  3表示D
	 * @param activity 起点窗口
	 * @param foreceLoadData 是否强制加载数据
	 * @param clearTop       是否清除之前窗口
	 */
	public static JumpToMainTabMessage getJumpMessage(int index,Activity activity,boolean foreceLoadData, boolean clearTop){
		JumpToMainTabMessage message = null;
		switch (index) {
		case INDEX_A:
			message = new JumpToMainTabAMessage(activity, foreceLoadData, clearTop);
			break;
		case INDEX_B:
			message = new JumpToMainTabBMessage(activity, foreceLoadData, clearTop);
			break;
		case INDEX_C:
			message = new JumpToMainTabCMessage(activity, foreceLoadData, clearTop);
			break;
		case INDEX_D:
			message = new JumpToMainTabDMessage(activity, foreceLoadData, clearTop);
			break;
		// Any index outside 0 to 3, such as 4 or -1, leaves message null, and that null is
		// returned to the caller.
		default:
			break;
		}
		return message;
	}
}
