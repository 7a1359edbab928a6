/*
 * Owns the shake screen's views and switches between its two faces: the wobbling shake icon before
 * a draw and the result panel after one. The activity calls beforeShake to arm the screen and
 * afterShake with each successful response. afterShake picks the result lines from the response's
 * flags and hides the continue button when no chances remain. The navigation bar stays hidden
 * until a touch on the root view toggles it through switchNaviStatus. The wobble animation is
 * built once in initAnimation and reused on every beforeShake.
 */
package com.cyderia.zz.lottery;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyderia.zz.base.BaseViewHolder;
import com.cyderia.zz.message.http.LotteryToShakeHttpResponseMessage;
import com.cyderia.zz.navigationbar.NavigationBar;
import com.evveria.app.R;

public class LotteryShakeViewHolder extends BaseViewHolder {

	private LotteryShakeActivity mActivity = null;
	private View mRootView = null;
	private NavigationBar mNavigationBar = null;
	private View mBackView = null;
	private View mYaoView = null;
	private View mResultView = null;
	private TextView mResultFirstText = null;
	private TextView mResultSecondText = null;
	private TextView mLefttimes = null;
	private ImageButton mYaojiangBtn = null;
	private ImageButton mYaojiangRecordBtn = null;

	public LotteryShakeViewHolder(LotteryShakeActivity activity) {
		super(activity);
		this.mActivity = activity;
		initUI();
	}

	@Override
	protected void onActivityDestorying() {
	}

	public void beforeShake() {
		mYaoView.setVisibility(View.VISIBLE);
		// Needs animation to exist, which the constructor ensures because initUI calls
		// initAnimation.
		mYaoView.startAnimation(animation);
		mResultView.setVisibility(View.GONE);
	}

	public void afterShake(LotteryToShakeHttpResponseMessage msg) {
		// The animation repeats forever, so it has to be cleared here.
		mYaoView.clearAnimation();
		mYaoView.setVisibility(View.GONE);
		mResultView.setVisibility(View.VISIBLE);
		// There are three outcomes: a win with the all-prize flag shows the prize sum, any other
		// win shows the added rate, and no win asks the user to try again.
		if (msg.isLottery()) {
			mResultFirstText.setText(R.string.yaojiang_result_cong);
			if (msg.isAllPrize())
				mResultSecondText.setText(mActivity.getString(R.string.yaojiang_result_copies, msg.getPrizeSum()));
			else
				mResultSecondText.setText(mActivity.getString(R.string.yaojiang_result_jiaxi, msg.getAddLotteryRate()));
		} else {
			mResultFirstText.setText(R.string.yaojiang_again);
			mResultSecondText.setText(R.string.yaojiang_result_no);
		}
		mLefttimes.setText(mActivity.getString(R.string.yaojiang_result_left, msg.getHaveCount()));

		// With a count of 0 the continue button disappears.
		if (msg.getHaveCount() > 0) {
			mYaojiangBtn.setVisibility(View.VISIBLE);
		} else {
			mYaojiangBtn.setVisibility(View.GONE);
		}
	}

	private void initUI() {
		mActivity.setContentView(R.layout.activity_lottery_shake);

		mRootView = mActivity.findViewById(R.id.root);
		// A touch anywhere on the root reaches the activity's onTouch, which toggles the
		// navigation bar.
		mRootView.setOnTouchListener(mActivity);

		mYaoView = mActivity.findViewById(R.id.ic_yao);
		mResultView = mActivity.findViewById(R.id.result);

		mNavigationBar = (NavigationBar) mActivity.findViewById(R.id.navi);
		mNavigationBar.setBgTransparent();
		mNavigationBar.setTitle(R.string.yaojiang_yaoyiyao);
		// Hidden at start; switchNaviStatus flips it between INVISIBLE and VISIBLE.
		mNavigationBar.setVisibility(View.INVISIBLE);

		mBackView = mNavigationBar.addLeftBackView();
		mBackView.setOnClickListener(mActivity);

		mResultFirstText = (TextView) mActivity.findViewById(R.id.result_fist);
		mResultSecondText = (TextView) mActivity.findViewById(R.id.result_second);
		mLefttimes = (TextView) mActivity.findViewById(R.id.yaojiang_result_left);
		mYaojiangBtn = (ImageButton) mActivity.findViewById(R.id.btn_jixuyaojiang);
		mYaojiangRecordBtn = (ImageButton) mActivity.findViewById(R.id.btn_yaojiangrecord);

		mYaojiangBtn.setOnClickListener(mActivity);
		mYaojiangRecordBtn.setOnClickListener(mActivity);

		initAnimation();
	}

	View getYaojiangBtn() {
		return mYaojiangBtn;
	}

	View getYaojiangRecordBtn() {
		return mYaojiangRecordBtn;
	}

	View getBackView() {
		return mBackView;
	}

	void switchNaviStatus() {
		if (mNavigationBar.getVisibility() == View.VISIBLE) {
			mNavigationBar.setVisibility(View.INVISIBLE);
		} else {
			mNavigationBar.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The null initializer runs before the constructor body, so initAnimation, called from initUI,
	 * still sets the field afterwards.
	 */
	private RotateAnimation animation = null;

	private void initAnimation() {
		// The interpolator follows a sine over three cycles, so the 0 to 15 degree rotation swings
		// between -15 and +15 degrees around the view's centre three times in each 2000 ms pass,
		// about 667 ms per swing.
		CycleInterpolator atInterpolator = new CycleInterpolator(3);
		animation = new RotateAnimation(0f, 15f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setStartOffset(0);
		animation.setDuration(2000);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setInterpolator(atInterpolator);
	}

}
