/*
 * Animates a number shown in the text so that it counts up from zero to the amount already
 * displayed. startEarn parses the current text and splits it into 66 equal steps. It posts a
 * Runnable every 25 ms, and each run sends message 0 carrying the running total. handleMessage
 * formats that total back into the text. setTypeface swaps in the app's Roboto Light face whenever
 * one is available.
 */
package com.cyderia.zz.ui.shimmer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cyderia.zz.state.AppConfig;
import com.cyderia.zz.util.LogUtil;

/**
 * 收益跳动
 */
public class AutoEarnText extends TextView {

	private final String TAG = AutoEarnText.class.getSimpleName();

	/**
	 * Number of steps already shown; startEarn resets it and the posted Runnable reads it.
	 */
	private int tickCount;

	@SuppressLint("HandlerLeak")
	private Handler mHander = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				double strs = Double.parseDouble((String) msg.obj);
				setText(String.format("%,.2f", strs));
				break;
			}
		}
	};

	public AutoEarnText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startEarn() {
		tickCount = 0;
		try {
			// Removes grouping commas and the yuan sign, so text such as "1,320.00元" parses as
			// 1320.0.
			String estr = getText().toString().replace(",", "").replace("元", "");
			double earn = 0;
			if (!TextUtils.isEmpty(estr)) {
				earn = Double.parseDouble(estr);
			}
			// For 1320 each step adds 20, so the first tick shows 20.00 and the 66th shows
			// 1,320.00 after about 1.65 s.
			final double money = earn / 66;
			mHander.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (tickCount < 66) {
						double sent = money * (tickCount + 1);
						mHander.obtainMessage(0, String.valueOf(sent))
								.sendToTarget();
						mHander.postDelayed(this, 25);
						tickCount++;
					}
				}
			}, 25);
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		}
	}

	@Override
	public void setTypeface(Typeface tf) {
		Typeface robotLight = AppConfig.getRobotoLightTypeface();
		if (robotLight != null) {
			super.setTypeface(robotLight);
		} else {
			super.setTypeface(tf);
		}
	}
}
