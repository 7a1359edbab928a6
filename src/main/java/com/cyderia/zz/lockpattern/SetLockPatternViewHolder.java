/*
 * Builds the pattern-setting screen for SetLockPatternActivity and turns its status codes into
 * view states. The constructor sets the layout, routes the LockPatternView callbacks to the
 * activity and collects the nine preview dots. updateDots lights preview dots by cell index, and
 * updateView chooses the tip text, its color, the display mode and whether drawing is enabled for
 * each status.
 */
package com.cyderia.zz.lockpattern;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyderia.zz.ViewUtil;
import com.cyderia.zz.base.BaseViewHolder;
import com.evveria.app.R;

public class SetLockPatternViewHolder extends BaseViewHolder {
	private SetLockPatternActivity mActivity = null;
	private LockPatternView mLockPatternView = null;
	private TextView mTipTextView = null;
	/**
	 * Index is row times three plus column, matching the dot_RC ids; dot_12 is 1*3+2 = 5.
	 */
	private ImageButton[] dotBtns = new ImageButton[9];

	public SetLockPatternViewHolder(SetLockPatternActivity activity) {
		super(activity);
		mActivity = activity;
		// The content view is set before the lookups, which search this layout.
		mActivity.setContentView(R.layout.activity_set_lockpattern);
		ImageView user_header=(ImageView)mActivity.findViewById(R.id.user_header);
		ViewUtil.setHeader(activity, user_header);
		mLockPatternView = (LockPatternView) mActivity
				.findViewById(R.id.lockpattern_set_lockpatternview);
		// The activity receives the start, cell and detection callbacks that drive its status
		// changes.
		mLockPatternView.setOnPatternListener(mActivity);
		mTipTextView = (TextView) mActivity
				.findViewById(R.id.lockpattern_set_tip);
		dotBtns[0] = (ImageButton) mActivity.findViewById(R.id.dot_00);
		dotBtns[1] = (ImageButton) mActivity.findViewById(R.id.dot_01);
		dotBtns[2] = (ImageButton) mActivity.findViewById(R.id.dot_02);
		dotBtns[3] = (ImageButton) mActivity.findViewById(R.id.dot_10);
		dotBtns[4] = (ImageButton) mActivity.findViewById(R.id.dot_11);
		dotBtns[5] = (ImageButton) mActivity.findViewById(R.id.dot_12);
		dotBtns[6] = (ImageButton) mActivity.findViewById(R.id.dot_20);
		dotBtns[7] = (ImageButton) mActivity.findViewById(R.id.dot_21);
		dotBtns[8] = (ImageButton) mActivity.findViewById(R.id.dot_22);

	}

	@Override
	protected void onActivityDestorying() {

	}

	/**
	 * 更新Pattern提示
	 * @param indexs
	 */
	public void updateDots(int[] indexs) {
		// Null or empty input clears every dot. Otherwise dots are only turned on, never off, so a
		// new preview needs a clearing call first.
		if (indexs == null || indexs.length < 1) {
			// clear all
			for (ImageButton ib : dotBtns) {
				ib.setSelected(false);
			}
		} else {
			for (int i : indexs) {
				// Indexes outside 0..8, such as -1 or 9, are skipped instead of overflowing the
				// array.
				if (i > -1 && i < dotBtns.length) {
					dotBtns[i].setSelected(true);
				}
			}
		}
	}

	public void updateView(int status) {
		switch (status) {
		// The ready statuses enable and clear the view for a fresh drawing.
		case SetLockPatternActivity.STATUS_FIRST_READY:
			mTipTextView.setTextColor(mActivity.getResources().getColor(android.R.color.white));
			activatePatternView();
			clearPattern();
			markCorrentPattern();
			mTipTextView.setText(R.string.lockp_tip_pattern_ready);
			break;
		case SetLockPatternActivity.STATUS_FIRST_STARTED:
			mTipTextView.setTextColor(mActivity.getResources().getColor(android.R.color.white));
			markCorrentPattern();
			mTipTextView.setText(R.string.lockp_tip_pattern_start);
			break;
		// The error statuses switch to Wrong mode without clearing, so the drawn cells stay on
		// screen, and the tip turns red1.
		case SetLockPatternActivity.STATUS_TOO_SHORT:
			mTipTextView.setTextColor(mActivity.getResources().getColor(R.color.red1));
			markWrongPattern();
			mTipTextView.setText(R.string.lockp_tip_pattern_error_tooless);
			break;
		case SetLockPatternActivity.STATUS_SECOND_READY:
			mTipTextView.setTextColor(mActivity.getResources().getColor(android.R.color.white));
			activatePatternView();
			clearPattern();
			markCorrentPattern();
			mTipTextView.setText(R.string.lockp_tip_pattern_check);
			break;
		case SetLockPatternActivity.STATUS_SECOND_STARTED:
			mTipTextView.setTextColor(mActivity.getResources().getColor(android.R.color.white));
			markCorrentPattern();
			mTipTextView.setText(R.string.lockp_tip_pattern_start);
			break;
		case SetLockPatternActivity.STATUS_SECOND_NOT_MATCHED:
			mTipTextView.setTextColor(mActivity.getResources().getColor(R.color.red1));
			markWrongPattern();
			mTipTextView.setText(R.string.lockp_tip_pattern_error_checkerror);
			break;
		// Drawing is disabled after success, so no further callbacks change the saved result.
		case SetLockPatternActivity.STATUS_SECOND_OK:
			mTipTextView.setTextColor(mActivity.getResources().getColor(R.color.white1));
			freezePatternView();
			clearPattern();
			markCorrentPattern();
			mTipTextView.setText(R.string.lockp_tip_pattern_done);
			break;
		// Any unknown code freezes and clears the view but leaves the tip text as it was.
		default:
			freezePatternView();
			markCorrentPattern();
			clearPattern();
			break;
		}
	}

	private void freezePatternView() {
		mLockPatternView.setEnabled(false);
	}

	private void activatePatternView() {
		mLockPatternView.setEnabled(true);
	}

	private void clearPattern() {
		mLockPatternView.clearPattern();
	}

	private void markWrongPattern() {
		mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
	}

	public void markCorrentPattern() {
		mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
	}

}
