/*
 * Singleton whose synchronized methods share mTiming and mLastActiveTime with checkLock.
 * onActivityStop records when the app was last seen. onActivityStart and restartTiming first
 * compare that time against LOCK_TIME and only then refresh it. elapsedRealtime is used, so
 * changes to the wall clock do not affect the check.
 */
package com.cyderia.zz.state;

import android.os.SystemClock;

import com.cyderia.zz.message.LockAppMessage;
import com.cyderia.zz.message.MessageCenter;

/**
 * 锁屏计时。页面启动（onActivityStart）或触摸（restartTiming）时，若距上次活动已超过
 * LOCK_TIME（应用在后台或无人操作），且设置了手势密码，就发送 LockAppMessage，由各基类页面跳转到手势验证页。
 * 发送后计时停止，验证通过后由 VerifyLockPatternActivity 调用 restartTiming 重新开始。
 */
public class AppState {

	/** 后台或无操作超过该时长（毫秒）后锁定 */
	public static final long LOCK_TIME = 5 * 60 * 1000;

	private static AppState mInstance = null;

	private boolean mTiming = false;
	private long mLastActiveTime = 0;

	private AppState() {
	}

	public static synchronized AppState getInstance() {
		if (mInstance == null) {
			mInstance = new AppState();
		}
		return mInstance;
	}

	public synchronized void onActivityStart() {
		// The time is refreshed only when no lock fires, so a lock keeps the old timestamp.
		if (!checkLock()) {
			mLastActiveTime = SystemClock.elapsedRealtime();
		}
	}

	public synchronized void onActivityStop() {
		// Stamps the time even while not timing; the stamp only matters once timing resumes.
		mLastActiveTime = SystemClock.elapsedRealtime();
	}

	/**
	 * 重新开始计时；计时中若已超时则先锁定
	 */
	public synchronized void restartTiming() {
		if (!checkLock()) {
			mTiming = true;
			mLastActiveTime = SystemClock.elapsedRealtime();
		}
	}

	public synchronized void stopTiming() {
		mTiming = false;
	}

	/**
	 * 计时中超时且设置了手势密码时停止计时并发送锁屏消息，返回是否已锁定
	 */
	private boolean checkLock() {
		// For example, stopping at 0 ms and starting again at 300001 ms gives 300001 > 300000, so
		// the app locks if a pattern is saved.
		if (mTiming && SystemClock.elapsedRealtime() - mLastActiveTime > LOCK_TIME
				&& StateManager.isLockPathSetted()) {
			mTiming = false;
			MessageCenter.getInstance().sendMessage(new LockAppMessage());
			return true;
		}
		return false;
	}
}
