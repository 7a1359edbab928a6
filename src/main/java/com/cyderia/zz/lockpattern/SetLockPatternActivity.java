/*
 * Lets the user draw an unlock pattern twice and stores it once both drawings match.
 * LockPatternView callbacks move mCurrentStatus through the STATUS_ codes. dealLockPattern
 * compares each drawing with the first one held in SetLockPatternModel, and the view holder
 * redraws the tip and pattern for the new status. After a match the pattern is saved with
 * LockPattern.setLockPattern, and the activity goes to registration completion, back to its
 * caller, or to the main tab, depending on the intent extras. Being stopped and then started again
 * finishes the activity.
 */
package com.cyderia.zz.lockpattern;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.soltafen.dc.deviceagent.MobclickAgent;

import com.cyderia.zz.PreferencesHelper;
import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.maintab.MainTabActivity;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToRegCompleteMessage;
import com.cyderia.zz.message.jump.JumpToSetLockPatternMessage;
import com.cyderia.zz.state.LockPattern;
import com.cyderia.zz.state.Login;
import com.evveria.app.R;

import java.util.HashMap;
import java.util.List;

public class SetLockPatternActivity extends BaseActivity<SetLockPatternViewHolder>
		implements android.view.View.OnClickListener, LockPatternView.OnPatternListener {
	private static final String TAG = "LockPatternActivity";

	private SetLockPatternModel mModel = null;


	/**
	 * Status codes shared with SetLockPatternViewHolder.updateView, which maps each one to a tip
	 * text and a view state.
	 */
	public static final int STATUS_FIRST_READY = 101;
	public static final int STATUS_FIRST_STARTED = 102;
	public static final int STATUS_TOO_SHORT = 103;
	public static final int STATUS_SECOND_READY = 106;
	public static final int STATUS_SECOND_STARTED = 107;
	public static final int STATUS_SECOND_NOT_MATCHED = 108;
	public static final int STATUS_SECOND_OK = 109;

	private static final String KEY_LOCK_PATTERN = "KEY_LOCK_PATTERN";
	private static final String KEY_CURRENT_STATUS = "KEY_CURRENT_STATUS";
	private static final String KEY_INTERUPTED = "KEY_INTERUPTED";
	private int mCurrentStatus = STATUS_FIRST_READY;
	private boolean mFromRegist = false;
	/**
	 * Set in onStop and checked in onStart, so returning to this screen after it was stopped ends
	 * it with result extra 11.
	 */
	private boolean mInterupted = false;//from onstop to onstart
	private boolean mOnlySet = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On first creation the flags come from the intent extras. After recreation they come from
		// the bundle written by onSaveInstanceState, which uses the same key names.
		if (savedInstanceState == null) {
			mFromRegist = this.getIntent().getBooleanExtra("from_regist",
					false);
			mOnlySet = this.getIntent().getBooleanExtra("only_set",false);
			mInterupted = false;
			mCurrentStatus = STATUS_FIRST_READY;
			mModel = new SetLockPatternModel();
		} else {
			mFromRegist = savedInstanceState.getBoolean("from_regist",
					false);
			mOnlySet = savedInstanceState.getBoolean("only_set", false);
			mInterupted = savedInstanceState.getBoolean(KEY_INTERUPTED, false);
			mCurrentStatus = savedInstanceState.getInt(KEY_CURRENT_STATUS,
					STATUS_FIRST_READY);
			String lockPattern = savedInstanceState.getString(KEY_LOCK_PATTERN);
			mModel = new SetLockPatternModel();
			mModel.setLockPattern(lockPattern);
		}

		mViewHolder = new SetLockPatternViewHolder(this);
		// reset runs on both paths, so a restored status and first pattern are cleared back to
		// STATUS_FIRST_READY; only the three flags keep their restored values.
		reset();
	}

	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("from_regist", mFromRegist);
		outState.putBoolean("only_set", mOnlySet);
		outState.putBoolean(KEY_INTERUPTED, mInterupted);
		outState.putInt(KEY_CURRENT_STATUS, mCurrentStatus);
		outState.putString(KEY_LOCK_PATTERN, mModel.getLockPattern());
	};

	/**
	 * Back always ends the flow with a canceled result, even after the first pattern was drawn.
	 */
	public void onBackPressed() {
		finishActivityAndSetResultCanceled();
	}

	/**
	 * Patterns under four cells, or none at all, leave data null. On the second drawing,
	 * String.equals(null) is false, so a three-cell attempt always ends in
	 * STATUS_SECOND_NOT_MATCHED.
	 */
	private void dealLockPattern(Context context, List<LockPatternView.Cell> lockPattern) {
		String data = null;
		if (lockPattern != null && lockPattern.size() >= 4) {
			data = LockPattern.convertCellsToString(lockPattern);
		}
		if (mModel.getLockPattern() == null) {
			if (mModel.isTooShort(data)) {
				mCurrentStatus = STATUS_TOO_SHORT;
				Log.d(TAG, "is too short.");
			} else {
				mModel.setLockPattern(data);
				mCurrentStatus = STATUS_SECOND_READY;
				// The first pattern's cells are lit on the dot preview to guide the second
				// drawing.
				int[] dotIndexs = LockPattern.convertCellsToArrayIndexs(lockPattern);
				mViewHolder.updateDots(dotIndexs);
				Log.d(TAG, "first pattern is ok.");
			}
		} else {
			if (mModel.getLockPattern().equals(data)) {
				mCurrentStatus = STATUS_SECOND_OK;
				mViewHolder.updateView(mCurrentStatus);
				Log.d(TAG, "pattern is matched and saved.");
				toastMsg(R.string.lock_set_success);
				LockPattern.setLockPattern(this, mModel.getLockPattern());

				// Records an analytics event keyed by the current user id.
				HashMap<String,String> map = new HashMap<String,String>();
				map.put("userid", String.valueOf(Login.getInstance().getUserId()));
				MobclickAgent.onEvent(this,"dc_set_gesture_password", map);
				// from_regist takes precedence over only_set when both extras are true.
				if (mFromRegist) {
					MessageCenter
							.getInstance()
							.sendMessage(
									new JumpToRegCompleteMessage(this, 1, null,
											null));
					this.finishActivityAndNotSetResult();
				}else if(mOnlySet){
					this.finishActivityAndSetResultOK(new Intent());
				}else {
					// MainTabActivity is started before this activity finishes, and the same
					// intent is passed as the result.
					Intent intent = new Intent(this,MainTabActivity.class);
					this.startActivity(intent);
					this.finishActivityAndSetResultOK(intent);
				} 
			} else {
				mCurrentStatus = STATUS_SECOND_NOT_MATCHED;
				Log.d(TAG, "pattern is not matched.");
			}
		}
	}

	void saveAutoLogin() {
		PreferencesHelper helper = new PreferencesHelper(this,
				"ZhuanZhuanApp_data");
		// Writes "F" under AUTO_LOGIN in the ZhuanZhuanApp_data preferences.
		helper.setValue("AUTO_LOGIN", "F");
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onStop() {
		super.onStop();
		mInterupted = true;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if (mInterupted) {
			Intent intent = new Intent();
			intent.putExtra("KeyResultOfSetLockPattern", 11);
			this.finishActivityAndSetResultOK(intent);
		}
	}

	private void reset() {
		mCurrentStatus = STATUS_FIRST_READY;
		mModel.setLockPattern(null);
		mViewHolder.updateView(mCurrentStatus);
		mViewHolder.updateDots(null);
	}

	/**
	 * Touching the view moves a ready or error status to its matching started status; any other
	 * status stays as it is, but the view is redrawn either way.
	 */
	@Override
	public void onPatternStart() {
		Log.d(TAG, "onPatternStart");
		if (mCurrentStatus == STATUS_FIRST_READY
				|| mCurrentStatus == STATUS_TOO_SHORT) {
			mCurrentStatus = STATUS_FIRST_STARTED;
		} else if (mCurrentStatus == STATUS_SECOND_READY
				|| mCurrentStatus == STATUS_SECOND_NOT_MATCHED) {
			mCurrentStatus = STATUS_SECOND_STARTED;
		}
		mViewHolder.updateView(mCurrentStatus);
	}

	@Override
	public void onPatternDetected(List<LockPatternView.Cell> pattern) {
		Log.d(TAG, "onPatternDetected:" + pattern);
		dealLockPattern(this, pattern);
		mViewHolder.updateView(mCurrentStatus);
	}

	@Override
	public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
		Log.d(TAG, "onPatternCellAdded:" + pattern);
	}

	@Override
	public void onPatternCleared() {
		Log.d(TAG, "onPatternCleared");
	}

	/**
	 * Static, so one instance serves every message. On a JumpToSetLockPatternMessage it opens this
	 * activity through the message's own jumpToActivity.
	 */
	private static final IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {

		@Override
		public void onMessage(JumpMessage message) {
			message.jumpToActivity(SetLockPatternActivity.class);
		}

		public final void onEvent(
				JumpToSetLockPatternMessage jumpToSetLockPatternMessage) {
			onMessage(jumpToSetLockPatternMessage);
		}
		

	};

	/**
	 * Must be called before any JumpToSetLockPatternMessage is sent, or that message reaches no
	 * listener here.
	 */
	public static final void regist() {
		MessageCenter.getInstance().registListener(JumpListener);
	}
}
