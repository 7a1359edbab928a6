/*
 * Runs a once-per-second countdown toward an absolute target time in epoch milliseconds. A Timer
 * posts a message each second to a Handler, which compares the target with the clock and passes a
 * text and a code to the subclass's onRefesh. More than a minute left gives COD_REFRESH with a
 * prefix, the time string and the doing suffix. One minute or less gives COD_NEED_WAIT_A_SHORT
 * with the bare time. Reaching the target gives COD_FINISH and cancels the timer.
 */
package com.cyderia.zz.util;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public abstract class DaoJiShi {
	private Timer timer;
	public static final int COD_REFRESH = 0;
	public static final int COD_FINISH = 1;
	public static final int COD_NEED_WAIT_A_SHORT = 2;
	private long loanId;
	private String doing = "";

	private long currentTime;

	public long getLoanId() {
		return loanId;
	}

	public void setLoanId(long loanId) {
		this.loanId = loanId;
	}

	public DaoJiShi(long loanId) {
		super();
		this.loanId = loanId;
	}

	public void stop() {
		// the timer is cleared once the countdown has finished
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * currentTime is a target instant, not a duration; the first tick fires at once because the
	 * delay is 0.
	 */
	public void Create(long currentTime) {
		timer = new Timer();
		this.currentTime = currentTime;
		timer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				msg.sendToTarget();
			}
		}, 0, 1000);
	}

	public void Create(long currentTime, String doing) {
		this.doing = doing;
		Create(currentTime);
	}

	public abstract void onRefesh(String text, int cod);

	/**
	 * The Timer thread only posts messages, so onRefesh runs on the thread whose Looper this
	 * Handler was created on.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (currentTime - System.currentTimeMillis() > 60000) {
				onRefesh("倒计时" + getTimeStr(currentTime - System.currentTimeMillis())
						+ doing, COD_REFRESH);
			} else if (currentTime - System.currentTimeMillis() <= 60000
					&& currentTime - System.currentTimeMillis() > 0) {
				onRefesh("" + getTimeStr(currentTime - System.currentTimeMillis()), COD_NEED_WAIT_A_SHORT);
			} else {
				onRefesh("我要赚钱", COD_FINISH);
				timer.cancel();
				timer = null;
			}
		};
	};
	/**
	 * Whole days in a millisecond span, rounded down but raised to 1 for any positive span; for
	 * example, 90,000,000 ms gives 1, and 0 or a negative span gives 0.
	 */
	public static int getDayBetween(long currentTime){
		long currentDayBetween=0l;
		if(currentTime>0){
			long day=currentTime / (24 * 60 * 60 * 1000);
			currentDayBetween=day<1?1:day;
		}
		return (int) currentDayBetween;
	}

	/**
	 * Day, hour and minute parts are left out when they are zero, and seconds are always written,
	 * with no zero padding; for example, 3,723,000 ms gives 1:2:3, 65,000 ms gives 1:5, and a
	 * non-positive span gives an empty string.
	 */
	public static String getTimeStr(long currentTime) {
		long between = currentTime;
		StringBuffer timeStr = new StringBuffer();
		long day = 0;
		long hour = 0;
		long min = 0;
		long sec = 0;
		if (between > 0) {

			day = between / (24 * 60 * 60 * 1000);
			if (day < 1) {
				day = 0;
			} else {
				timeStr.append(day + "天");
			}
			long l = between - day * 24 * 60 * 60 * 1000;
			hour = l / (60 * 60 * 1000);
			if (hour < 1) {
				hour = 0;
			} else {
				timeStr.append(hour + ":");
			}
			min = ((l - hour * 60 * 60 * 1000) / (60 * 1000));
			if (min < 1) {
				min = 0;
			} else {
				timeStr.append(min + ":");
			}
			sec = ((l - hour * 60 * 60 * 1000 - min * 60 * 1000) / 1000);
			if (sec < 1) {
				sec = 0;
				timeStr.append(sec + "");
			} else {
				timeStr.append(sec + "");
			}
		}
		return timeStr.toString();
	}
}
