/*
 * Runs a shake-to-draw screen for one lottery: an accelerometer reading strong enough on any axis
 * sends a draw request, and the answer updates the count of remaining chances and the result view.
 * mStatus drives the sensor through updateStatus, which registers the listener only in
 * STATUS_READY and unregisters it in every other state. The lifecycle moves the screen between
 * STATUS_UN and STATUS_READY, a request moves it to STATUS_SHAKING and a success to STATUS_SHAKED.
 * The continue button, or confirming an error alert, rearms it. mLeftTimes is kept across
 * recreation and handed back to the caller on exit.
 */
package com.cyderia.zz.lottery;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import com.cyderia.zz.base.BaseActivity;
import com.cyderia.zz.data.Lottery;
import com.cyderia.zz.message.IListener;
import com.cyderia.zz.message.MessageCenter;
import com.cyderia.zz.message.http.LotteryToShakeHttpRequestMessage;
import com.cyderia.zz.message.http.LotteryToShakeHttpResponseMessage;
import com.cyderia.zz.message.jump.JumpMessage;
import com.cyderia.zz.message.jump.JumpToLotteryShakeMessage;
import com.cyderia.zz.message.jump.JumpToPrizeListMessage;
import com.evveria.app.R;

public class LotteryShakeActivity extends BaseActivity<LotteryShakeViewHolder> implements View.OnClickListener, View.OnTouchListener {

	/**
	 * Distinct codes that are only compared for equality; STATUS_UN means paused, with the sensor
	 * off.
	 */
	static final int STATUS_UN = 0x64;
	static final int STATUS_READY = 0x65;
	static final int STATUS_SHAKING = 0x66;
	static final int STATUS_SHAKED = 0x67;

	private Lottery mLottery = null;
	/**
	 * Sent as a string with each draw request; it defaults to 1 when the intent omits it.
	 */
	private int mAllPrize = 1;
	private int mLeftTimes = 0;
	private int mStatus = STATUS_READY;
	/**
	 * Request code that ties the error alerts to onConfirm.
	 */
	private int MSG_CODE = 0xbc;

	/**
	 * Per-axis threshold in the accelerometer's units, m/s²; the readings include gravity.
	 */
	private final int medumValue = 15;
	private SensorManager sensorManager = null;
	private Vibrator vibrator = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The first launch reads the intent and a recreation reads saved state. mLeftTimes is
		// saved itself and restored from the bundle.
		if (savedInstanceState == null) {
			Intent data = getIntent();
			if (data != null) {
				mLottery = Lottery.getInstanceFromIntent(data);
				if (mLottery != null) {
					mLeftTimes = mLottery.lotteryCount;
				}
				mAllPrize = data.getIntExtra("INTENT_KEY_OF_ALLPRIZE", 1);
			}
		} else {
			mLottery = Lottery.getInstanceFromBundle(savedInstanceState);
			if (mLottery != null) {
				mLeftTimes = mLottery.lotteryCount;
			}
			// A saved count wins; without one, the lottery's own count is kept.
			mLeftTimes = savedInstanceState.getInt("INTENT_KEY_OF_LEFTTIMES", mLeftTimes);
			mAllPrize = savedInstanceState.getInt("INTENT_KEY_OF_ALLPRIZE");
		}

		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		mViewHolder = new LotteryShakeViewHolder(this);
		mViewHolder.beforeShake();
		// The sensor is left off here; onResume then moves to STATUS_READY and registers it.
		mStatus = STATUS_UN;
		updateStatus();

		MessageCenter.getInstance().registListener(responseListener);
	}

	private void updateStatus() {
		switch (mStatus) {
		case STATUS_UN:
			if (sensorManager != null) {
				sensorManager.unregisterListener(sensorEventListener);
			}

			break;
		case STATUS_READY:

			if (sensorManager != null) {
				sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
			}
			break;
		case STATUS_SHAKING:

			if (sensorManager != null) {
				sensorManager.unregisterListener(sensorEventListener);
			}
			break;
		case STATUS_SHAKED:

			if (sensorManager != null) {
				sensorManager.unregisterListener(sensorEventListener);
			}
			break;
		}
	}

	private SensorEventListener sensorEventListener = new SensorEventListener() {
		public void onSensorChanged(SensorEvent event) {
			float[] values = event.values;
			float x = values[0];
			float y = values[1];
			float z = values[2];
			// For a reading of (3, 16.2, 4) the y axis exceeds 15 and a request goes out; (3, 9.8,
			// 4) does nothing.
			if (Math.abs(x) > medumValue || Math.abs(y) > medumValue || Math.abs(z) > medumValue) {
				// 这里可以控制幅度
				requestLottery();
				// When mLottery is set, requestLottery has already moved to STATUS_SHAKING and
				// unregistered this listener before the vibration starts.
				vibrator.vibrate(200);

			}
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		mViewHolder.switchNaviStatus();

		// Returning false leaves the touch unconsumed, so other handlers still receive it.
		return false;
	}

	@Override
	public void onBackPressed() {
		Intent data = new Intent();
		// The caller receives the remaining chances under "lefttimes".
		data.putExtra("lefttimes", mLeftTimes);
		this.finishActivityAndSetResultOK(data);
	}

	@Override
	public void onClick(View v) {
		if (v == mViewHolder.getBackView()) {
			onBackPressed();
		} else if (v == mViewHolder.getYaojiangBtn()) {

			// Rearms the sensor only while chances remain.
			if (mLeftTimes > 0) {
				mStatus = STATUS_READY;
				updateStatus();
				mViewHolder.beforeShake();

			} else {
				alertCancelableMsg(R.string.yaojiang_alert_nochance);
			}
		} else if (v == mViewHolder.getYaojiangRecordBtn()) {
			MessageCenter.getInstance().sendMessage(new JumpToPrizeListMessage(this, mLottery.loanId));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mLottery != null) {
			mLottery.saveFieldIntoBundle(outState);
		}
		// Both counters are saved even without a lottery, under the same keys that onCreate reads
		// back.
		outState.putInt("INTENT_KEY_OF_ALLPRIZE", mAllPrize);
		outState.putInt("INTENT_KEY_OF_LEFTTIMES", mLeftTimes);
	}

	@Override
	protected void unRegistListener() {
		super.unRegistListener();
		MessageCenter.getInstance().unRegistListener(responseListener);
	}

	private void requestLottery() {
		if (mLottery != null) {
			// Switching state before sending turns the sensor off, so further strong readings
			// cannot send duplicate requests.
			mStatus = STATUS_SHAKING;
			updateStatus();
			mViewHolder.showProgress();

			LotteryToShakeHttpRequestMessage request = new LotteryToShakeHttpRequestMessage(mLottery.loanId, String.valueOf(mAllPrize));
			MessageCenter.getInstance().sendMessage(request);
		}
	}

	@Override
	public void onConfirm(int requestCode) {
		super.onConfirm(requestCode);
		// Only the alerts raised by responsed use MSG_CODE; confirming one rearms the sensor for
		// another shake.
		if (requestCode == MSG_CODE) {
			mStatus = STATUS_READY;
			updateStatus();

		}
	}

	private final IListener<LotteryToShakeHttpResponseMessage> responseListener = new IListener<LotteryToShakeHttpResponseMessage>() {

		@Override
		public void onMessage(LotteryToShakeHttpResponseMessage message) {
			responsed(message);
		}

		public void onEventMainThread(LotteryToShakeHttpResponseMessage message) {
			onMessage(message);
		};
	};

	private void responsed(LotteryToShakeHttpResponseMessage msg) {
		mViewHolder.dismissProgress();
		if (null == msg) {
			// The alert cannot be cancelled, so the state stays STATUS_SHAKING with the sensor off
			// until the user confirms it.
			alertUnCancelableMsg(R.string.local_unknown, MSG_CODE);
			return;
		}

		if (msg.isRequestSuccess()) {
			mStatus = STATUS_SHAKED;
			updateStatus();
			// The server's count replaces the local one, and the continue button checks it.
			mLeftTimes = msg.getHaveCount();
			mViewHolder.afterShake(msg);
		} else {
			alertUnCancelableMsg(msg.getErrorMessage(), MSG_CODE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only STATUS_UN is rearmed; a screen left while shaking or while showing a result stays
		// as it was.
		if (mStatus == STATUS_UN) {
			mStatus = STATUS_READY;
			updateStatus();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only the armed state is paused, so no readings arrive while the screen is in the
		// background.
		if (mStatus == STATUS_READY) {
			mStatus = STATUS_UN;
			updateStatus();
		}
	}

	/**
	 * Static and registered through regist; it opens this activity for a
	 * JumpToLotteryShakeMessage.
	 */
	private final static IListener<JumpMessage> JumpListener = new IListener<JumpMessage>() {
		@Override
		public void onMessage(JumpMessage message) {
			message.jumpToActivity(LotteryShakeActivity.class);
		}

		public final void onEvent(JumpToLotteryShakeMessage message) {
			onMessage(message);
		}

	};

	public final static void regist() {
		MessageCenter.getInstance().registListener(JumpListener);
	}
}
