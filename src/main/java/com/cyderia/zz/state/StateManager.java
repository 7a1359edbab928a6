/*
 * Static entry points that combine Login, User and LockPattern to answer login and lock questions,
 * and that reset state on logout, token expiry and app exit. The three reset paths differ in what
 * they keep.
 */
package com.cyderia.zz.state;

import android.content.Context;

import com.cyderia.zz.MszzApplication;
import com.cyderia.zz.commutils.CommonUtils;

/**
 * 登录、手势密码和应用运行状态的统一入口
 */
public class StateManager {

	private static boolean mAppIsRuning = false;

	/**
	 * 有 token 或保存了登录账号即视为已登录（token 失效时会用保存的账号自动登录）
	 */
	public static boolean isUserLogined() {
		// Either check alone is enough. For example, with no token but saved credentials, this
		// returns true.
		return !CommonUtils.isNull(Login.getInstance().getToken()) || User.isLoginInfoSaved();
	}

	public static boolean isLockPathSetted() {
		return LockPattern.isLockPatternSaved();
	}

	/**
	 * 用户注销：清除登录信息和保存的账号
	 */
	public static void callWhenUserLogout() {
		Login.getInstance().clear();
		Context context = MszzApplication.getAppContext();
		if (context != null) {
			User.clear(context);
		}
	}

	/**
	 * token 失效：只清除 token，保存的账号留给自动登录
	 */
	public static void callWhenTokenOut() {
		// Only the token is nulled. The user id and the other in-memory fields stay as they are.
		Login.getInstance().saveToken(null);
	}

	/**
	 * 退出应用：清除内存中的登录信息并停止锁屏计时，保存的账号保留到下次启动
	 */
	public static void callWhenAppExit() {
		mAppIsRuning = false;
		Login.getInstance().clear();
		// With timing stopped, checkLock cannot fire on a later start until restartTiming runs.
		AppState.getInstance().stopTiming();
	}

	public static void setAppIsRuning() {
		mAppIsRuning = true;
	}
}
