/*
 * Base for screen-navigation messages. A subclass stores its arguments and writes them into the
 * Intent in addIntentDatas, and jumpToActivity launches the target class from the stored Activity.
 * With REQUEST_CODE_NONE it calls startActivity; any other code calls startActivityForResult.
 */
package com.cyderia.zz.message.jump;

import android.app.Activity;
import android.content.Intent;

import com.cyderia.zz.message.IMessage;

public abstract class JumpMessage implements IMessage {
	/**
	 * Marks that no result is wanted. JumpToFindPwdMessage sets mRequestCode to 0, which switches
	 * the launch to startActivityForResult.
	 */
	public static final int REQUEST_CODE_NONE = -1001;
	public static final String KEY_REQUEST_CODE = "KEY_REQUEST_CODE";

	public JumpMessage(Activity activity) {
		mActivity = activity;
	}

	public JumpMessage(Activity activity, int requestCode) {
		this(activity);
		mRequestCode = requestCode;
	}

	protected abstract void addIntentDatas(Intent intent);

	public void jumpToActivity(Class<? extends Activity> jumpClass) {
		Intent intent = new Intent(mActivity, jumpClass);
		// Extras are filled before the start call, so subclass fields must be set by then.
		addIntentDatas(intent);
		if (mRequestCode == REQUEST_CODE_NONE) {
			mActivity.startActivity(intent);
		} else {
			mActivity.startActivityForResult(intent, mRequestCode);
		}
	}

	public Activity getActivity() {
		return mActivity;
	}

	protected Activity mActivity = null;
	/**
	 * Field initializers run before the constructor body, so the two-argument constructor's
	 * assignment overrides this default.
	 */
	protected int mRequestCode = REQUEST_CODE_NONE;

	public static final String INTENT_KEY_LOAN_ID = "IntentKeyOfLoanId";

}
